// Stand-in for UpdateAppUtils: an AlertDialog with the caller's title and content; the update button opens the apk URL in a browser.
package update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.UiConfig;
import model.UpdateConfig;

public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Context context;
    private String apkUrl, title = "", content = "";
    private UpdateConfig updateConfig = new UpdateConfig();
    private UiConfig uiConfig = new UiConfig();

    public static void init(Context c) { context = c; }

    public static UpdateAppUtils getInstance() { return INSTANCE; }

    public UpdateAppUtils apkUrl(String url) { apkUrl = url; return this; }
    public UpdateAppUtils updateTitle(String s) { title = s; return this; }
    public UpdateAppUtils updateContent(String s) { content = s; return this; }
    public UpdateAppUtils updateConfig(UpdateConfig c) { updateConfig = c; return this; }
    public UpdateAppUtils uiConfig(UiConfig c) { uiConfig = c; return this; }

    public void update() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, 0);
        TextView t = new TextView(context), c = new TextView(context);
        t.setText(title);
        c.setText(content);
        if (uiConfig.titleTextColor != null) t.setTextColor(uiConfig.titleTextColor);
        if (uiConfig.titleTextSize != null) t.setTextSize(uiConfig.titleTextSize);
        if (uiConfig.contentTextColor != null) c.setTextColor(uiConfig.contentTextColor);
        box.addView(t);
        box.addView(c);
        AlertDialog.Builder b = new AlertDialog.Builder(context).setView(box)
                .setCancelable(!updateConfig.force).setPositiveButton("立即更新", null);
        if (uiConfig.updateLogoImgRes != null) b.setIcon(uiConfig.updateLogoImgRes);
        if (!updateConfig.force) b.setNegativeButton(uiConfig.cancelBtnText != null ? uiConfig.cancelBtnText : "取消", null);
        AlertDialog d = b.show();
        Button ok = d.getButton(AlertDialog.BUTTON_POSITIVE);
        if (uiConfig.updateBtnBgRes != null) ok.setBackgroundResource(uiConfig.updateBtnBgRes);
        ok.setOnClickListener(v -> {
            // Unlike UpdateAppUtils, nothing is downloaded or installed in the app. A forced
            // update leaves the dialog up after the browser opens, and it cannot be cancelled.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (!updateConfig.force) d.dismiss();
        });
    }
}
