/*
 * Hosts four book-store list tabs (index, rank, class, end) in a TabHost, and each tab runs a
 * CommonPageActivity started with an "oppara" query string built from the reader's readsex
 * setting. onCreate registers a HeadHelp header handler and builds the CommandHelper and
 * PayUtility around the shared callback Handler. InitUI then adds the tabs, and InitListener wires
 * the radio buttons, the search bar and the tab-change hook. The first window focus selects tab 1,
 * and every focus gain posts message 10000704 so that a pending operation stored on the
 * application runs through HandleOP. SetSelectedTab keeps the TabHost and the radio-button styling
 * in step.
 */
package com.melvoza.book;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.ralbezo.core.booklib.activity.CommonPageActivity;
import com.ralbezo.core.booklib.base.CommandHelper;
import com.ralbezo.core.booklib.base.CustumApplication;
import com.ralbezo.core.booklib.entity.BookShelfTopRecom;
import com.ralbezo.core.booklib.entity.TagBooksInfo;
import com.ralbezo.core.booklib.interfaces.IActivityInterface;
import com.ralbezo.core.booklib.pay.PayUtility;
import com.ralbezo.core.booklib.popup.LoadingPopUp;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.NetStatus;

public class BookStoreActivity extends TabActivity implements IActivityInterface {
	/**
	 * Each constant serves as both the tab tag and its indicator text, and SetSelectedTab and the
	 * child-activity lookup find tabs by these tags.
	 */
	public static final String TAB_Index = "index";
	public static final String TAB_Rank = "rank";
	public static final String TAB_Class = "class";
	public static final String TAB_EndBook = "endbook";
    /**
     * Stays true until the first window focus gain, so InitData runs only once per activity
     * instance.
     */
    private Boolean isload = true;
	private RelativeLayout sc_search;
	private RadioButton rb_index, rb_rank, rb_class, rb_endbook;
	/**
	 * Set by InitUI on each onCreate.
	 */
	private TabHost tabHost;
	private CustumApplication application = null;
    private String opparatab1 = "";
	private Context ctx;
	private CommandHelper helper = null;
	/**
	 * Starts at construction time, so a back press within 2000 ms of creation already counts as a
	 * second press.
	 */
	private long lastbacktime = System.currentTimeMillis();
	/**
	 * True after the "press again to exit" toast has been shown, meaning the next quick back press
	 * opens the exit prompt.
	 */
	private Boolean exitmode = false;
    private PayUtility paytool = null;
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity. CommandHelper and PayUtility post their results here.
	 */
	private Handler callback = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
            // Opens a book page from TagBooksInfo. A null obj or a failure shows an error toast instead.
            case 10000015:
                try {
                    TagBooksInfo bInfo = (TagBooksInfo) msg.obj;
                    if (bInfo != null) {
                        BookShelfTopRecom recom = new BookShelfTopRecom();
                        recom.setRecomOp("bookpage");
                        // The book page parameters are passed as a query string, for example book
                        // type 1 and id 42 give "booktype=1&bookid=42". A null type or id throws
                        // here and ends in the catch's toast.
                        recom.setOpPara("booktype=" + bInfo.getBookType().toString() + "&bookid=" + bInfo.getBookID().toString());
                        helper.HandleOp(recom);
                    } else {
                        CustomToast.ShowToast(ctx, "打开书籍参数错误，请重试");
                    }
                } catch (Exception ex) {
                    CustomToast.ShowToast(ctx, "打开书籍参数错误，请重试");
                }
                break;
                // Forwards the payment result text to PayUtility, and a null obj is ignored.
                case 10000624:
                    if(msg.obj != null) {
                        paytool.HandleWeiXinPayResult(msg.obj.toString());
                    }
                    break;
			// Posted by onWindowFocusChanged, so pending operations run after the focus callback
			// returns.
			case 10000704:
				HandleOP();
				break;
                // Dismisses the shared loading popup.
                case 20000001:
                    LoadingPopUp.HidePopup();
                    break;
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sc_index_tabhost);
		ctx = this;
		application = (CustumApplication) ctx.getApplicationContext();
		// The header handler is stored on the application, so it applies to header handling
		// outside this activity as well.
		application.setAppHeaderHandler(new HeadHelp());
		// If either constructor throws, the trace is printed and the UI is still built. helper or
		// paytool then stays null, and onKeyDown checks helper for null before using it.
		try {
			helper = new CommandHelper(ctx, callback);
            paytool = new PayUtility();
            paytool.InitUtility(ctx,callback);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		InitUI();
		InitListener();
	}


	@Override
	public void InitUI() {
		tabHost = getTabHost();
		tabHost.setup();
		tabHost.getTabWidget();
        sc_search = findViewById(R.id.sc_search);
		rb_index = findViewById(R.id.rb_index);
		rb_rank = findViewById(R.id.rb_rank);
		rb_class = findViewById(R.id.rb_class);
		rb_endbook = findViewById(R.id.rb_endbook);
        // Defaults to readsex=1. The branches below only change it for "2", so "0", "1", "3", "4"
        // and any other value all open the index tab with readsex=1.
        opparatab1 = "listtype=v4.index&readsex=1";
        if(application.getReadsex(ctx).equalsIgnoreCase("0")||application.getReadsex(ctx).equalsIgnoreCase("1")){
             opparatab1 = "listtype=v4.index&readsex=1";
        }else if(application.getReadsex(ctx).equalsIgnoreCase("2")){
             opparatab1 = "listtype=v4.index&readsex=2";
        }else if(application.getReadsex(ctx).equalsIgnoreCase("3")){
        }else if(application.getReadsex(ctx).equalsIgnoreCase("4")){
        }
        // Every tab page hides its own header, does not finish on back, and skips the status bar.
        // Unlike the index tab, the other three tabs pass the raw readsex value.
        Intent indexintent = new Intent(ctx, CommonPageActivity.class);
            indexintent.putExtra("oppara",opparatab1);
            indexintent.putExtra("hideheader",true);
            indexintent.putExtra("backfinish",false);
            indexintent.putExtra("statusbar",false);
        Intent rankintent = new Intent(ctx, CommonPageActivity.class);
            rankintent.putExtra("oppara","listtype=v4.rankindex&readsex="+application.getReadsex(ctx));
            rankintent.putExtra("hideheader",true);
            rankintent.putExtra("backfinish",false);
            rankintent.putExtra("statusbar",false);
        Intent classintent = new Intent(ctx, CommonPageActivity.class);
            classintent.putExtra("oppara","listtype=v4.classindex&readsex="+application.getReadsex(ctx));
            classintent.putExtra("hideheader",true);
            classintent.putExtra("backfinish",false);
            classintent.putExtra("statusbar",false);
        Intent endintent = new Intent(ctx, CommonPageActivity.class);
            endintent.putExtra("oppara","listtype=v4.end&readsex="+application.getReadsex(ctx));
            endintent.putExtra("hideheader",true);
            endintent.putExtra("backfinish",false);
            endintent.putExtra("statusbar",false);

        // The first tab added becomes current until InitData selects a tab by tag.
        tabHost.addTab(tabHost.newTabSpec(TAB_Index).setIndicator(TAB_Index).setContent(indexintent));
		tabHost.addTab(tabHost.newTabSpec(TAB_Rank).setIndicator(TAB_Rank).setContent(rankintent));
		tabHost.addTab(tabHost.newTabSpec(TAB_Class).setIndicator(TAB_Class).setContent(classintent));
		tabHost.addTab(tabHost.newTabSpec(TAB_EndBook).setIndicator(TAB_EndBook).setContent(endintent));
	}

	@Override
	public void InitData() {
		SetSelectedTab(1);
	}

	@Override
	public void InitListener() {
		rb_index.setOnCheckedChangeListener(taboncheckedChangeListener);
		rb_rank.setOnCheckedChangeListener(taboncheckedChangeListener);
		rb_class.setOnCheckedChangeListener(taboncheckedChangeListener);
		rb_endbook.setOnCheckedChangeListener(taboncheckedChangeListener);
		// Tab ids are the tags, so the child activity can be looked up by tabId and told it has
		// focus, which lets it react as it does when the window regains focus.
		tabHost.setOnTabChangedListener(
                new TabHost.OnTabChangeListener() {
                   @Override
                    public void onTabChanged(String tabId) {
		                Activity activity = getLocalActivityManager().getActivity(tabId);
                        if (activity != null) {
                         activity.onWindowFocusChanged(true);
                         }
                        }
                   });
        sc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page opens only with a network connection. It shows its header and
                // finishes on back, unlike the tab pages.
                if(!NetStatus.isNetworkAvailable(ctx)){
                    CustomToast.ShowToast(ctx, "没有连接到网络或者网络信号不好，请稍后再试");
                }else {
                    Intent intent = new Intent(ctx, CommonPageActivity.class);
                    intent.putExtra("oppara", "listtype=v4.search&readsex=" + application.getReadsex(ctx));
                    intent.putExtra("hideheader", false);
                    intent.putExtra("backfinish", true);
                    ctx.startActivity(intent);
                }
            }
        });

	}

	/**
	 * Values 1 to 4 map to the index, rank, class and end tabs. Any other value leaves the current
	 * tab unchanged but still goes to SetTabSelectedMode.
	 */
	public void SetSelectedTab(Integer index) {
		switch (index) {
		case 1:
			tabHost.setCurrentTabByTag(TAB_Index);
			break;
		case 2:
			tabHost.setCurrentTabByTag(TAB_Rank);
			break;
		case 3:
			tabHost.setCurrentTabByTag(TAB_Class);
			break;
		case 4:
			tabHost.setCurrentTabByTag(TAB_EndBook);
			break;

		default:
			break;
		}
		SetTabSelectedMode(index);
	}

	/**
	 * First resets all four buttons to grey text with no background, then highlights button
	 * index-1. An index outside 1 to 4 throws on the array lookup and is caught, which leaves
	 * every button unhighlighted.
	 */
	private void SetTabSelectedMode(Integer index) {
		try {
			int[] radioButtonIds = { R.id.rb_index, R.id.rb_rank,
					R.id.rb_class, R.id.rb_endbook };
			for (int id : radioButtonIds) {

				RadioButton btn = findViewById(id);
                btn.setTextColor(getResources().getColor(R.color.color_666666));
                btn.setBackgroundResource(0);
			}

            RadioButton rbtn = findViewById(radioButtonIds[index-1]);
            rbtn.setTextColor(getResources().getColor(R.color.white_color));
            rbtn.setBackgroundResource(R.drawable.drawable_toptabselected);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Reacts only when a button becomes checked, so switching buttons calls SetSelectedTab once
	 * rather than again for the button that was unchecked.
	 */
	private CompoundButton.OnCheckedChangeListener taboncheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if (isChecked) {
				int id = buttonView.getId();
				if (id == R.id.rb_index) {
                    SetSelectedTab(1);
                } else if (id == R.id.rb_rank) {
                    SetSelectedTab(2);
                } else if (id == R.id.rb_class) {
                    SetSelectedTab(3);
                } else if (id == R.id.rb_endbook) {
                    SetSelectedTab(4);
                }


            }
		}
	};

    /**
     * On each focus gain this runs InitData once, queues the pending-operation check and passes
     * the focus on to the TabHost. Exceptions from these steps are swallowed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            if(isload) {
                isload = false;
                InitData();
            }

            try{
                callback.sendEmptyMessage(10000704);
                tabHost.dispatchWindowFocusChanged(hasFocus);
            }catch (Exception ex){
            }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A back press is always consumed, so the activity never finishes here. For example, three
	 * back presses each within 2 s of the one before do the following: the first records the time,
	 * the second shows the toast and sets exitmode, and the third calls ShowExit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isbykey = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastbacktime > 2000) {
				lastbacktime = System.currentTimeMillis();
				exitmode = false;
			} else {
				if (exitmode) {
					exitmode = false;
					if (helper != null) {
						helper.ShowExit();
					}
				} else {
					CustomToast.ShowToast(ctx, "再次点击返回键退出");
					exitmode = true;
					lastbacktime = System.currentTimeMillis();
				}
			}
			isbykey = true;
		} else {
			isbykey = super.onKeyDown(keyCode, event);
		}
		return isbykey;
	}

	/**
	 * Runs two pending operations stored on the application: a user recommendation, then an
	 * op/oppara pair. Each is cleared after use so the next focus gain does not run it again. An
	 * op of "" or "none" means nothing is pending.
	 */
	private void HandleOP() {
        if(application.getUserRecom() != null){
            helper.HandleOp(application.getUserRecom());
            application.setUserRecom(null);
        }
		if (!application.getOp().equalsIgnoreCase("")
				&& !application.getOp().equalsIgnoreCase("none")) {
			BookShelfTopRecom recom = new BookShelfTopRecom();
			recom.setRecomOp(application.getOp());
			recom.setOpPara(application.getOppara());
			application.setOp("");
			application.setOppara("");
			helper.HandleOp(recom);
		}
	}

}
