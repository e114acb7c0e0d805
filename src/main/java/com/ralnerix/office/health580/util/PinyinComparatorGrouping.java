/*
 * Gives the same order as PinyinChatMember: a whole spell of "@" sorts before everything and "#"
 * after everything. A null reads as one space, which sorts before letters, and the rest use
 * String.compareTo.
 */
package com.ralnerix.office.health580.util;

import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;

import java.util.Comparator;

public class PinyinComparatorGrouping implements Comparator<DBChatMemberEntity> {

    @Override
    public int compare(DBChatMemberEntity o1, DBChatMemberEntity o2) {
        String s1=o1.getSpell();
        String s2=o2.getSpell();
       if (s1==null){
            s1=" ";
        }
        if (s2==null){
            s2=" ";
        }
        // Example: compare("#", "@") passes the first test, fails the "#" check and returns 1,
        // while compare("@", "#") returns -1, so the two calls agree.
        if (s1.equals(s2)){
            return 0;
        }
        //字母A-Z 排序
        if (!s1.equals("@")&&!s2.equals("#")){
            //首位不是@开头
            if (!s1.equals("#")&&!s2.equals("@")){
                //首字母不是#开头
                    return s1.compareTo(s2);

            }else {
                //首字母以#开头
                return 1;
            }

        }else {
            //首字母以@开头
            return -1;
        }
    }
}
