/*
 * Task center request for "user/get_task_data", sent through the form-based base request with no
 * fields of its own; the parser runs the base parser and maps the reply to TaskCenterResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.httpresult.TaskCenterResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 任务中心 获取任务数据
 */
@HttpInlet("user/get_task_data")
public class TaskCenterGet extends BaseAsyPostForm<TaskCenterResult> {

    public TaskCenterGet(AsyCallBack<TaskCenterResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected TaskCenterResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), TaskCenterResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null signals that mapping failed after the stack trace was printed.
        return null;
    }
}
