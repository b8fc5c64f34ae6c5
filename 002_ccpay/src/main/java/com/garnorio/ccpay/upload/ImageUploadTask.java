/*
 * Uploads one image file as a multipart POST and reports the outcome to an UploadResultHandler.
 * execute builds a body with a data part and the image file, sends it and reads the id and preview
 * URL from the reply. When a Handler is given, start, success and failure are posted through it.
 * Without one, success and failure call the callback directly on the calling thread. Byte progress
 * flows from ProgressMultipartEntity through ProgressReporter into reportProgress.
 */
package com.garnorio.ccpay.upload;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.util.AppConfig;

public final class ImageUploadTask extends  BaseRequest{
	String imagePath;
	private File file;
	private Handler mHandler;
	long fileSize = 0L;

	UploadResultHandler callback;

	private AndroidHttpClient httpClient;
	private String previewUrl;

	public ImageUploadTask(Context mContext, Handler mHandler , String src, UploadResultHandler callback){
		super(mContext,null);
		this.apiName = "v3.file.uploadImage";
		this.mContext = mContext;
		this.mHandler = mHandler;
		
		file = new File(src);
		this.imagePath = src;
		if (file.exists()) {
			fileSize = file.length();
		}
		
		this.callback = callback;

		this.httpClient = HttpClientManager.getInstance().getHttpClient();
	}

	//若有 Handler，则将失败回调投递到其线程
	private void notifyUploadFailed() {
		if (callback != null) {
			if (mHandler == null) {
				callback.onUploadFailed(imagePath);
			} else {
				mHandler.post (new UploadFailNotifier(this));
			}
		}
	}

	protected final void reportProgress(long bytesWritten) {
		if (callback != null) {
			// progress is only dispatched through the handler
			if (mHandler != null) {
				mHandler.post(new UploadProgressNotifier(this, bytesWritten));
			}
		}
	}
	
	@Override
	public final int getPriority() {
		return 2;
	}

	@Override
	public final boolean execute() {
		HttpPost post = new HttpPost(AppConfig.BASE_URL + "api/v3/file/uploadImage");
		HttpResponse response;
		ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressReporter(this));
		StringBody dataPart = null;
		try {
			// buildParams comes from BaseRequest, and if encoding fails the data part is left out
			// so only the image is sent.
			dataPart = new StringBody(buildParams().toString());
		} catch (UnsupportedEncodingException e) {
			
		}
		if (dataPart != null) {
			entity.addPart("data", dataPart);
		}
		entity.addPart("image", new FileBody(file));

		post.setEntity(entity);

		try {
			if (callback != null) {
				if (mHandler != null) {
					mHandler.post(new UploadStartedNotifier(this));
				}
			}

			response = httpClient.execute(post);

			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK) {
				String data = EntityUtils.toString(response.getEntity(), "UTF-8");
				String uploadedId = null;
				try {
					JSONObject json = new JSONObject(data);
					JSONObject _json = null;
					_json = json.getJSONObject(apiName);
					if (_json.getBoolean("isSuccess")) {
						JSONObject results = _json.getJSONObject("results");
						// getString throws when id is missing, which leaves uploadedId null and
						// makes the reply a failure. If only previewUrl is missing, the id is
						// already set, so success still goes out with the earlier previewUrl.
						uploadedId = results.getString("id");
						previewUrl = results.getString("previewUrl");
					}
					Log.v("TAG", "upload DONE : " + uploadedId);
				} catch (Exception e) {
				}

				if (uploadedId != null) {
					if (callback != null) {
						if (mHandler == null) {
							callback.onUploadSuccess(imagePath, uploadedId, previewUrl);
						} else {
							mHandler.post(new UploadSuccessNotifier(this, uploadedId, previewUrl));
						}
					}
				} else {
					notifyUploadFailed();
				}
				Log.v("TAG1", "bitmap : " + file.getAbsolutePath() + "done code : " + statusCode + " response : " + data);
			} else {
				if (response.getEntity() != null) {
					// Draining the unread body before reporting failure lets the client release
					// the connection for later requests.
					response.getEntity().consumeContent();
				}
				notifyUploadFailed();
			}
		} catch (IOException e) {
			// Network errors count as failure, including the IOException that
			// ProgressMultipartEntity throws when running is false.
			notifyUploadFailed();
		}
		// The result is true whether or not the upload worked, because the outcome travels only
		// through the callback.
		return true;
	}

	@Override
	public final Object parseResponse(JSONObject json) {
		return null;
	}

	@Override
	public final void fillParams(TreeMap params) {
		
	}

}
