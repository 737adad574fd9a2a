/*
 * Publishes a moments post with text and attachments and maps the reply onto BaseDataResult after
 * the base parser. A mapping exception is printed, and null is returned.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
发布朋友圈动态
*/
@HttpInlet("wechatmoments/add")
public class ReleaseDynamicsPost extends BaseAsyPost<BaseDataResult> {
	
	/**
	 * text, enclosurefiles, height and width have no default and stay null until set; height and
	 * width are strings, not numbers.
	 */
	public ReleaseDynamicsPost(AsyCallBack<BaseDataResult> back) {
		super(back);
	}
	
	/*
	文字内容
	*/
	public String text;

	/*
	附件，类型以英文逗号分隔,文件Base64
	*/
	public String enclosurefiles;

	
	/*
	图片高
	*/
	public String height;

	/*
	图片宽
	*/
	public String width;

	
	@Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
		super.parser(t);
		try{
		    return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);	
		}catch(Exception e){
			e.printStackTrace();
		}
        return null;
    }

}
