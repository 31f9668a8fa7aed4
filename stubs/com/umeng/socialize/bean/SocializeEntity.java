// Stand-in for the social SDK's share entity (com.umeng.socialize).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
