/*
 * Builds a generic page from its intent extras and then hands the page's header and body layouts
 * to the header handler stored in CustumApplication. onCreate reads the flags, parses title and
 * righttype out of oppara, and sets the title. It wires the header's first child to close the
 * page, then passes the full oppara string to the handler so the handler can read keys this class
 * ignores. The backfinish flag read here also decides later, in onKeyDown, whether Back closes the
 * page.
 */
package com.ralbezo.core.booklib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.booklib.R;
import com.ralbezo.core.booklib.base.CommandHelper;
import com.ralbezo.core.booklib.base.CustumApplication;
import com.ralbezo.core.booklib.interfaces.IAppHeaderHandler;

/**
 * The page that every list opens. Extras: oppara ("k=v&k=v"; title and righttype shape the header),
 * hideheader, backfinish and statusbar.
 */
public class CommonPageActivity extends Activity {
    /**
     * Set once in onCreate and read on every Back press; the default of true only applies until
     * onCreate overwrites it.
     */
    private Boolean backfinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String oppara = intent.getStringExtra("oppara");
        Boolean hideheader = intent.getBooleanExtra("hideheader", false);
        backfinish = intent.getBooleanExtra("backfinish", true);
        if (intent.getBooleanExtra("statusbar", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_common_page);
        RelativeLayout head = findViewById(R.id.head);
        RelativeLayout body = findViewById(R.id.body);
        String title = "";
        String righttype = "";
        // A null oppara parses as empty. Each pair splits at its first '=' only, so
        // "title=a=b&righttype=0" gives title "a=b" and righttype "0". Pairs without '=' and
        // unknown keys are skipped, and a repeated key keeps its last value.
        for (String pair : (oppara == null ? "" : oppara).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("title")) {
                title = kv[1];
            } else if (kv.length == 2 && kv[0].equals("righttype")) {
                righttype = kv[1];
            }
        }
        ((TextView) findViewById(R.id.title)).setText(title);
        // This listener is registered before the handler runs, so the handler receives a header
        // that already closes the page and is free to replace this listener.
        head.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (hideheader) {
            head.setVisibility(View.GONE);
        }
        // When no handler is set, the page keeps only the title and the closing click, and the
        // body stays as the layout left it; the handler's isshowright argument is the inverse of
        // hideheader.
        IAppHeaderHandler handler = ((CustumApplication) getApplication()).getAppHeaderHandler();
        if (handler != null) {
            CommandHelper helper = new CommandHelper(this, new Handler());
            handler.HandleAppHeader(this, helper, head, oppara, !hideheader, title, righttype);
            handler.HandlePageView(this, helper, body, oppara);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back; every other key goes to the default Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unhandled when backfinish is false, so the hosting activity gets the key.
            if (backfinish) {
                finish();
            }
            return backfinish;
        }
        return super.onKeyDown(keyCode, event);
    }
}
