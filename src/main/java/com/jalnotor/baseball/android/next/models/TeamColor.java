/*
 * Named color entry with a code, read from team data JSON.
 */
package com.jalnotor.baseball.android.next.models;

public class TeamColor {

    public String name;
    public String code;

    @Override
    public String toString() {
        return "TeamColor [name=" + name + ", code=" + code + "]";
    }
}
