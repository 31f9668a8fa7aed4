package com.master.vhunter.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/** Base class for encoders that convert binary data to a textual
 * representation, atom by atom and line by line.
 */
public abstract class StreamEncoder {
	/** Wrap the output stream in a <CODE>PrintStream</CODE>.
	 * This method is invoked before any line is encoded.
	 */
	protected void initOutput(OutputStream o) {
		// Must run before any line hook, because encodeLineSuffix writes through out.
		out = new PrintStream(o);
	}
	
	/** Write the prefix of a line.*/
	protected void encodeLinePrefix (OutputStream os, int length) {
	}
	
	/** Encode the suffix that ends the buffer.  The base 
	 * class implementation is to do nothing.
	 */
	protected void encodeBufferSuffix (OutputStream os) {
		// Do Nothing
	}
	/** Encode the suffix that ends the line.  The base class implementation
	 * calls out.println().
	 */
	protected void encodeLineSuffix (OutputStream os) {
		out.println();
	}
	/** Encode bytes from the input stream, and write them as text characters
	 * to the output stream.  This method will run
	 * until it reaches the end of the
	 * input stream.
	 */
	public void encodeBuffer (InputStream inStream, OutputStream outStream)
			throws IOException {
		int j;
		int k = 0;
		// Each pass reads one line of input. A shorter read means the input has ended.
		byte buffer[] = new byte[bytesPerLine()];
		initOutput(outStream);
		do {
			j = readBytes(inStream, buffer);
			if (j != 0) {
				k = 0;
				encodeLinePrefix(outStream, j);
				// The last atom of a line may be short. E.g. with a line of 10 and atoms of 3,
				// atoms start at 0, 3 and 6, then one byte is left at 9.
				for (; k < j; k += bytesPerAtom()) {
					if (k + bytesPerAtom() <= j) {
						encodeAtom(outStream, buffer, k, bytesPerAtom());
					} else {
						encodeAtom(outStream, buffer, k, j - k);
					}

				}

				// A short final line gets no line suffix. When the input fills whole lines, every
				// line gets one and the next empty read stops the loop. Empty input writes only
				// the buffer suffix.
				if (j < bytesPerLine()) {
					break;
				}
				encodeLineSuffix(outStream);
			} else {
				break;
			}
		} while (true);
		encodeBufferSuffix(outStream);
	}
	/** Read up to <CODE>bytes.length</CODE> bytes from <CODE>is</CODE>
	 * and return the number of bytes read.
	 */
	protected int readBytes (InputStream is, byte[] bytes) throws IOException {
		// Returns less than bytes.length only when the stream ended; 0 means no input was left.
		int i;
		for (i = 0; i < bytes.length; i++) {
			int j = is.read();
			if (j == -1)
				return i;
			else
				bytes[i] = (byte) j;
		}
		i = bytes.length;
		return i;
	}	
	
	/** Encode the bytes into a <CODE>String</CODE>.
	 *
	 * @param bytes	the bytes to encode
	 */
	public String encode(byte[] bytes) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
		try {
			encodeBuffer(inStream, outStream);
			// ISO 8859-1 maps each byte to one char, so the encoded bytes appear unchanged as
			// text.
			return (outStream.toString("8859_1"));
		} catch (Exception eof) {
			// Any exception surfaces as an unchecked Error, so callers need no try block.
			throw new Error("CharacterEncoder.encode internal error");
		}
	}
	protected abstract int bytesPerAtom();
	protected abstract int bytesPerLine();
	protected abstract void encodeAtom(OutputStream os, byte[] b, int off, int len) throws IOException;
	
	
	
	protected PrintStream out;
}
