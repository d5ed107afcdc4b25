/*
 * Adjusts the shared page header passed in by the library. When the right side is requested with
 * type "0", the left area is hidden and the right area becomes a grey "书架" (bookshelf) label that
 * finishes the hosting activity. Other right types, and HandlePageView, leave the views untouched.
 */
package com.melvoza.book;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.booklib.base.CommandHelper;
import com.ralbezo.core.booklib.interfaces.IAppHeaderHandler;
import com.ralbezo.core.booklib.utility.StringUtils;

public class HeadHelp  implements IAppHeaderHandler {

    @Override
    public void HandleAppHeader(final Context ctx, CommandHelper helper, RelativeLayout head, String oppara, Boolean isshowright, String titlestr, String righttype) {

        // Assumes a fixed layout: head's first child is a RelativeLayout whose children 0 and 2
        // are the left and right LinearLayouts. Any other structure fails these casts.
        RelativeLayout parentview = (RelativeLayout)head.getChildAt(0);
        LinearLayout ll_left = (LinearLayout)parentview.getChildAt(0);
        LinearLayout ll_right = (LinearLayout)parentview.getChildAt(2);
        if(isshowright && StringUtils.isNotNull(righttype)){
           if(righttype.equalsIgnoreCase("0")){
                //右侧变成“书架”按钮，点击关闭当前页面
                ll_left.setVisibility(View.GONE);
                ll_right.setVisibility(View.VISIBLE);
               // Clears any click listener on the header bar, so only the right area responds to
               // taps.
               parentview.setOnClickListener(null);
               TextView tv_right = (TextView)ll_right.getChildAt(0);
               tv_right.setText("书架");
               tv_right.setTextColor(ctx.getResources().getColor(R.color.color_666666));
               // The tap casts ctx to Activity, so this only works when the header belongs to an
               // Activity context.
               ll_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)ctx).finish();
                    }
                });
            }else if(righttype.equalsIgnoreCase("1")){
            }
        }


    }

    @Override
    public void HandlePageView(Context ctx, CommandHelper helper, RelativeLayout rl, String oppara) {

    }

}
