/*
 * Forwards each write to the wrapped stream first, then reports the running byte total, not the
 * change, to its ProgressReporter.
 */
package com.garnorio.ccpay.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes bytes through to the wrapped stream and reports the running total written to the
 * ProgressReporter.
 */
final class ProgressOutputStream extends FilterOutputStream {
	private final ProgressReporter reporter;
	private long written = 0L;

	ProgressOutputStream(OutputStream out, ProgressReporter reporter) {
		super(out);
		this.reporter = reporter;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Writes the chunk in one call instead of FilterOutputStream's per-byte default. Writing
		// 4096 bytes gives one report that is 4096 higher, not 4096 separate reports.
		out.write(b, off, len);
		written += len;
		reporter.onBytesWritten(written);
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		written++;
		reporter.onBytesWritten(written);
	}
}
