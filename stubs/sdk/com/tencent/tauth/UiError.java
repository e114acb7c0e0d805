// Stand-in for the QQ sign-in SDK's UiError (com.tencent.tauth), not the vendor's code: the type a
// failed sign-in reports; this stand-in never reports one.
package com.tencent.tauth;

/**
 * Why a QQ sign-in failed.
 */
public class UiError {
}
