// Stand-in for the WeChat SDK's request (com.tencent.mm.sdk): a plain stand-in.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
