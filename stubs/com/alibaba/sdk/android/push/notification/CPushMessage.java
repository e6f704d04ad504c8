package com.alibaba.sdk.android.push.notification;

/**
 * Stand-in for the Alibaba push SDK's message type, which no registry serves. This stand-in
 * delivers notifications only, so no message is ever made.
 */
public class CPushMessage {
}
