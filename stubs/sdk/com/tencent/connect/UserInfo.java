// Stand-in for the QQ sign-in SDK's UserInfo (com.tencent.connect), not the vendor's code: the callers
// only declare a field of this type, since sign-in never succeeds here.
package com.tencent.connect;

/**
 * The QQ user's profile.
 */
public class UserInfo {
}
