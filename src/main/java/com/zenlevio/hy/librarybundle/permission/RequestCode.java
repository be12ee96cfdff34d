/*
 * Constant integer codes: PHONE is zero, the others single distinct bits.
 */
package com.zenlevio.hy.librarybundle.permission;

public interface RequestCode {
    int PHONE = 0x00;
    int LOCATION = 0x01;
    int CAMERA = 0x02;
    int AUDIO = 0x04;
    int EXTERNAL = 0x08;
    int MORE = 0x10;
}
