/*
 * Runs a log-pull exchange between two users over private IM messages. The requester's pull sends
 * a message naming an hourly log file and, once sent, keeps its callback keyed by that name. The
 * receiver passes incoming messages to onHandlePullMessage: a pull hands the matching file under
 * the logger directory to the OnUploadListener, whose result is sent back as a response; a
 * response is parsed and delivered to the stored callback, which is then removed.
 */
package cn.rongcloud.voiceroom.utils.upload;

import android.text.TextUtils;

import cn.rongcloud.voiceroom.api.IMHelper;
import cn.rongcloud.voiceroom.api.RCIMHelper;
import cn.rongcloud.voiceroom.internal.StoragePaths;
import cn.rongcloud.voiceroom.utils.JsonUtils;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RCUploader implements IUpload {

  private static final String LOG_PATH = StoragePaths.getRootPath() + File.separator + "logger";
  private static final String LOG_TYPE = ":00:00-log.txt";

  private static final String TAG = "LogUploader";
  private final static IUpload _uploader = new RCUploader();

  private OnUploadListener listener;

  /**
   * Pending pulls by file name. An entry is added only after a send succeeds with a non-null
   * callback and is removed when a parsable response for that name arrives.
   */
  private Map<String, RCLogCallback> logCallbackMap = new HashMap<>(8);

  private RCUploader() {
    RCIMHelper.get().registerMessageTypes(RCPullMessage.class);
  }

  public static IUpload get() {
    return _uploader;
  }

  /**
   * The name comes from the remote message, so it is resolved under LOG_PATH and checked first; a
   * missing or out-of-directory file gets a -1 result through back instead of reaching the
   * listener.
   */
  private void handlePullMessage(RCPullMessage logMessage, LogResultBack back) {
    String fileName = logMessage.getContent();
    File logFile = new File(LOG_PATH, fileName);
    if (!isInLogDir(logFile) || !logFile.exists()) {
      if (back != null) {
        String msg = "Log file is not exists for path = " + logFile.getAbsolutePath();
        back.onUploadResult(new UploadResult(-1, msg));
      }
      return;
    }
    listener.onUpload(logFile, back);
  }

  private static boolean isInLogDir(File file) {
    try {
      String base = new File(LOG_PATH).getCanonicalPath();
      String target = file.getCanonicalPath();
      // The trailing separator makes the prefix test match whole directory names, so a sibling
      // such as logger2 fails; canonical paths resolve segments like .. first, so ../a fails too.
      return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  private void handleResponseMessage(RCPullMessage logMessage) {
    // If this yields null, the callback stays in the map and later pulls for that name are refused
    // as already pending.
    UploadResult result = JsonUtils.fromJson(logMessage.getResponse(), UploadResult.class);
    String fileName = logMessage.getContent();
    if (result != null) {
      RCLogCallback callback = logCallbackMap.remove(fileName);
      if (callback != null) {
        callback.onUploadResult(result);
      }
    }
  }

  @Override
  public void onHandlePullMessage(Message message) {
    if (message == null) {
      return;
    }
    MessageContent content = message.getContent();
    if (!(content instanceof RCPullMessage)) {
      return;
    }
    RCPullMessage logMessage = (RCPullMessage) content;
    if (RCPullMessage.Type.response == logMessage.getType()) {
      VMLog.d(TAG, "handleResponseMessage:" + logMessage);
      handleResponseMessage(logMessage);
    } else {
      // With no listener nothing can upload the file, so the pull gets no reply at all.
      if (listener == null) {
        return;
      }
      VMLog.d(TAG, "handlePullMessage:" + logMessage);
      String finalFrom = message.getSenderUserId();
      handlePullMessage(logMessage, new LogResultBack() {

        @Override
        public void onUploadResult(UploadResult uploadResult) {
          // 返回结果
          RCPullMessage rcPullMessage = new RCPullMessage();
          String toJson = JsonUtils.toJson(uploadResult);
          rcPullMessage.setResponse(toJson);
          // Echoing the requested name lets the requester's handleResponseMessage find its
          // callback by that key.
          rcPullMessage.setContent(logMessage.getContent());
          rcPullMessage.setType(RCPullMessage.Type.response);
          VMLog.d(TAG,
              "response : toUserId = " + finalFrom + " current = " + RongCoreClient.getInstance()
                  .getCurrentUserId());
          RCIMHelper
              .get()
              .sendPrivateMessage(finalFrom, rcPullMessage, new IMHelper.SendMessageCallback() {

                @Override
                public void onSuccess(Message result) {
                  VMLog.d(TAG, "response pull log:" + toJson);
                }

                @Override
                public void onError(Message message, int errorCode, String info) {

                }
              });
        }
      });
    }
  }

  @Override
  public void setOnUploadListener(OnUploadListener uploadListener) {
    this.listener = uploadListener;
  }

  @Override
  public void pull(String toUserId, int year, int month, int day, int hour,
      RCLogCallback callback) {
    // Each failed check sends nothing and reports a distinct code: -1 no listener, -2 empty user
    // id, -3 year below 1000, -4 month above 13, -5 hour above 24, -6 name already pending.
    if (listener == null) {
      if (callback != null) {
        callback.onError(-1, "OnUploadListener can not null");
      }
      return;
    }
    if (TextUtils.isEmpty(toUserId)) {
      if (callback != null) {
        callback.onError(-2, " ToUserId can not null");
      }
      return;
    }
    if (year < 1000) {
      if (callback != null) {
        callback.onError(-3, " Year number ill");
      }
      return;
    }
    if (month > 13) {
      if (callback != null) {
        callback.onError(-4, " Moth number ill");
      }
      return;
    }
    if (hour > 24) {
      if (callback != null) {
        callback.onError(-5, " Hour number ill");
      }
      return;
    }
    // Month and day are zero-padded but hour is not: month 3, day 7, hour 5 give the year followed
    // by -03-07 5:00:00-log.txt.
    final String fileName =
        year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day)
            + " " + hour + ":00:00-log.txt";
    if (logCallbackMap.containsKey(fileName)) {
      if (callback != null) {
        callback.onError(-6, " Already pull fileName = " + fileName);
      }
      return;
    }
    VMLog.d(TAG,
        "pull: fileName = " + fileName + " toUserId = " + toUserId + " current = " + RongCoreClient
            .getInstance().getCurrentUserId());
    RCPullMessage rcPullMessage = new RCPullMessage();
    rcPullMessage.setContent(fileName);
    rcPullMessage.setType(RCPullMessage.Type.pull);
    RCIMHelper.get().sendPrivateMessage(toUserId, rcPullMessage, new IMHelper.SendMessageCallback() {

      @Override
      public void onError(Message message, int errorCode, String info) {
        if (callback != null) {
          callback.onError(errorCode, info);
        }
      }

      @Override
      public void onSuccess(Message result) {
        VMLog.d(TAG, "pullLog#onSuccess: ");
        if (callback != null) {
          // This reports only that the pull was sent; the upload outcome arrives later through
          // onUploadResult.
          callback.onSuccess(fileName);
          logCallbackMap.put(fileName, callback);
        }
      }
    });
  }
}
