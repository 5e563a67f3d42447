// Stand-in for Baidu's game SDK (see BDGameSDK).
package com.baidu.gamesdk;

public interface IResponse<T> {

    void onResponse(int code, String msg, T extension);
}
