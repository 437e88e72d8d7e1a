// Stand-in for Umeng share (com.umeng.umsdk:share-core, not served): the share platforms.
package com.umeng.socialize.bean;

/**
 * Has no constants, unlike Umeng's enum of platforms.
 */
public enum SHARE_MEDIA {
}
