package com.master.vhunter.util.network;

import com.base.library.net.RequestParams;

/**
 * Declares nothing of its own and behaves as RequestParams.
 */
public class ApiRequest extends RequestParams {
}
