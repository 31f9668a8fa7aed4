/*
 * An IOException subclass that carries only a caller-supplied message.
 */
package com.master.vhunter.util.codec;

import java.io.IOException;

public class CodecException extends IOException{

    public CodecException(String message){
        super(message);
    }
}
