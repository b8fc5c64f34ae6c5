/*
 * Receives each image's result for one batch and drives the batch to submission. A failure reports
 * an error and clears uploading so the loop stops. A success records the id and preview and
 * reports progress. When a new path completes the set, it fires onFinish and submitResults.
 */
package com.garnorio.ccpay.upload;

public final class UploadResultHandler
{
  final UploadBatchRunnable task;

  public final void onUploadFailed(String path) {
    this.task.task.notifyError("图片上传失败：" + path);
    // With a Handler, this method runs later on the Handler thread, so the upload loop sees the
    // cleared flag only after that post has run.
    this.task.task.uploading = false;
  }

  public final void onUploadSuccess(String path, String id, String previewUrl)
  {
    boolean repeated = this.task.task.pathToId.containsKey(path);
    this.task.task.pathToId.put(path, id);
    this.task.task.idToPreview.put(id, previewUrl);
    UploadBatchTask batch = this.task.task;
    int uploaded = this.task.task.pathToId.size();
    if (batch.listener != null) {
      if (batch.mHandler != null) {
        batch.mHandler.post(new CountProgressNotifier(batch, uploaded));
      } else {
        int total = 0;
        if (batch.ids != null) {
          total = batch.ids.size();
        }
        batch.listener.onProgress(uploaded, total);
      }
    }
    // This check runs after every success. onFinish is queued before submitResults, so on one
    // Handler it runs first.
    if (!repeated && isAllSucc()) {
      if (batch.listener != null) {
        if (batch.mHandler != null) {
          batch.mHandler.post(new SuccessNotifier(batch));
        } else {
          batch.listener.onFinish();
        }
      }
      
      if (this.task.task.mHandler != null) {
    	  this.task.task.mHandler.post (new SubmitResultsNotifier(this));
      } else {
    	  this.task.task.submitResults();
      }
      
    }
  }

  UploadResultHandler(UploadBatchRunnable task)
  {
    this.task = task;
  }
  
  private boolean isAllSucc() {
		//判断所有图片是否都已上传
		if (this.task.task.ids != null) {
			boolean flag = true;
			for (int i = 0; i < this.task.task.ids.size(); i++) {
				String key = (String) this.task.task.ids.get(i);
				if (!this.task.task.pathToId.containsKey(key)) {
					flag = false;
					break;
				}
			}
			return flag;
		} else {
			return true;
		}
  }
}
