// Stand-in for the social SDK's log switch (com.umeng.socialize).
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG = false;
}
