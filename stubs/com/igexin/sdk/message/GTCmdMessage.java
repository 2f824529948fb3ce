package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTCmdMessage (not served by any registry): the result of a command; nothing here
 * sends one.
 */
public class GTCmdMessage {
}
