package com.master.vhunter.view.wheel;

/**
 * Told when the item in the middle of a wheel is tapped (the pick is confirmed).
 */
public interface OnClickListen {
    void onClickListen();
}
