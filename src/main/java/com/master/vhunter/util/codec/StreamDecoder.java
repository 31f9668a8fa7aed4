package com.master.vhunter.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Decodes text back to bytes line by line. Subclasses set the atom and line sizes and decode each
 * atom.
 */
public abstract class StreamDecoder {

	/** Called once before decoding starts.  The base class implementation
	 * is to do nothing.
	 */
	 protected void decodeLinePrefix(PushbackInputStream aStream, OutputStream bStream) { }

	 /** Decode one atom of the given length from the input stream.
	  * The base class implementation signals the end of the input.
	  */
	 protected void decodeAtom(PushbackInputStream aStream, OutputStream bStream, int length)
		 throws IOException {
		 throw new EndOfStreamException();
	 }

	 /** Returns the number of bytes per line. */
	 protected abstract int bytesPerLine();

		/** Called when the input has ended.
		 * The base class implementation is to do nothing.
		 */
		 protected void decodeBufferSuffix(PushbackInputStream aStream, OutputStream bStream) { }

		/** Called after each decoded line. The base class implementation 
		 * is to do nothing.
		 */
		 protected void decodeLineSuffix(PushbackInputStream aStream, OutputStream bStream) { }

		/** Returns the number of bytes per atom for this decoder.
		 */
	protected abstract int bytesPerAtom ();
	
	/** Read bytes of input and decode them into the output stream,
	 * line by line, until the input ends.
	 */
	public void decodeBuffer(InputStream aStream, OutputStream bStream) 
		throws IOException {

		// Decoders can unread one peeked byte through this wrapper.
		PushbackInputStream inStream = new PushbackInputStream(aStream);

		decodeLinePrefix(inStream, bStream);
		try {
			int totalBytes = 0;

			// The only normal exit is EndOfStreamException from a hook. Any other IOException
			// propagates without the buffer suffix being written.
			while (true) {

				int j = 0;

				// decode all full atoms of the line but the last one
				int aLineLength = lineLength (inStream, bStream); 
				// Strict < leaves the last atom to the checks below, which may pass a shorter
				// length. E.g. with a line of 10 and atoms of 4, atoms are decoded at 0 and 4,
				// then a 2-byte atom.
				while (j + bytesPerAtom() < aLineLength){
					decodeAtom(inStream, bStream, bytesPerAtom());
					j += bytesPerAtom();
					totalBytes += bytesPerAtom();
				}
				if (j + bytesPerAtom() == aLineLength  ){
					decodeAtom(inStream, bStream, bytesPerAtom());
					totalBytes += bytesPerAtom();
					
				}else {
					decodeAtom(inStream, bStream, aLineLength - j);
					totalBytes += aLineLength - j;
					
				}
				decodeLineSuffix(inStream, bStream);
			}
		} catch (EndOfStreamException e) {
			decodeBufferSuffix(inStream, bStream);
		}
	}
		
	/** Decode the string into a byte array.  Input
	 * must be a string encoded in this encoding.*/
	public byte[] decodeString(String s) throws IOException  {

		byte[] bytes = new byte[s.length()];
		// This getBytes keeps only the low eight bits of each char, so the input should be
		// single-byte text.
		s.getBytes(0, s.length(), bytes, 0);
		ByteArrayInputStream bstream = new ByteArrayInputStream(bytes);
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		decodeBuffer(bstream, outstream);
		return outstream.toByteArray();
	}

	/**
	 * The base ignores both streams and uses the fixed line size. Override to derive the length
	 * from the input instead.
	 */
	protected int lineLength(PushbackInputStream pStream, OutputStream os) {
		return bytesPerLine();
	}
	/**
	 * Reads up to length bytes into bytes, starting at offset. Returns length when all arrive, the
	 * count read if input ends early, and -1 if nothing was read.
	 */
	protected int readBytes (InputStream aStream, byte[] bytes, int offset, int length) throws IOException {
		int count = 0;
		int result = -1;
		while (count < length) {
			int read = aStream.read();
			if (read == -1) {
				if (count != 0) {
					result = count;
				}
				break;
			}
			bytes[count + offset] = (byte) read;
			count++;
		}
		if (count == length)
			result = length;
		return result;
	}
}
