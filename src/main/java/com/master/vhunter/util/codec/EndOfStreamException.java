package com.master.vhunter.util.codec;

import java.io.IOException;

/**
 * Thrown by <CODE>StreamDecoder</CODE> and its subclasses to indicate
 * that there is no more input to decode.
 */
public class EndOfStreamException extends IOException {
	
}
