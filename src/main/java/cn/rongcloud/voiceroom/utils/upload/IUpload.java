/*
 * Declares the contract for asking another user for one hour of their log file and reporting how
 * that went. A requester calls pull with a user id and date-hour. Incoming messages are passed to
 * onHandlePullMessage. The registered OnUploadListener receives the target file plus a
 * LogResultBack, and reports back through it with an UploadResult.
 */
package cn.rongcloud.voiceroom.utils.upload;

import cn.rongcloud.voiceroom.internal.StoragePaths;

import io.rong.imlib.model.Message;

import java.io.File;

public interface IUpload {

  /**
   * Evaluated once, when the interface is initialized, so later changes to the storage root are
   * not reflected here.
   */
  String LOG_PATH = StoragePaths.getRootPath();
  String LOG_TYPE = ":00:00-log.txt";

  /**
   * Matches UploadResult's success code; any other code is failure.
   */
  int OK_CODE = 0;

  interface LogResultBack {

    /**
     * 日志拉取回调
     *
     * @param uploadResult 拉取的结果
     */
    void onUploadResult(UploadResult uploadResult);
  }

  interface RCLogCallback extends LogResultBack {

    /**
     * 请求错误
     */
    void onError(int code, String msg);

    /**
     * 请求成功
     *
     * @param fileName 文件名
     */
    void onSuccess(String fileName);
  }

  interface OnUploadListener {

    /**
     * 某一用户请求拉取日志回调
     *
     * @param file 目标日志文件
     * @param result 拉取日志结果回调
     */
    void onUpload(File file, LogResultBack result);
  }

  class UploadResult {

    /**
     * Neither field has a setter, so a result cannot change after construction.
     */
    public UploadResult(int code, String message) {
      this.code = code;
      this.message = message;
    }

    /**
     * @return 拉取日志返回码 (0:成功)
     */
    public int getCode() {
      return code;
    }

    /**
     * @return 返回消息
     */
    public String getMessage() {
      return message;
    }

    /**
     * 结果信息
     */
    private String message;

    /**
     * 返回码 0 成功 其他失败
     */
    private int code;

  }

  /**
   * 设置上传监听
   */
  void setOnUploadListener(OnUploadListener uploadListener);

  /**
   * 请求其他用户日志文件
   */
  void pull(String toUserId, int year, int month, int day, int hour, RCLogCallback logCallback);

  /**
   * 消息监听 此处需要自行到业务的消息监听中处理
   */
  void onHandlePullMessage(Message message);
}
