package com.garnorio.ccpay.util;

import java.io.File;

/**
 * Listener of PhotoCapture: told when a picked or taken photo is ready.
 */
public interface ActivityDestroyListener {

	void onFileSelected(File file);
}
