/*
 * Hosts two download-management pages in a SolveViewPager: page 0 is DownloadPorcessFragment and
 * page 1 is DownloadHistoryFragment. Tab clicks and page changes slide an indicator image and
 * recolour the tab labels. Each fragment reports through onFlagChanged whether it has data, which
 * shows or hides the header's clean-up icon and the bottom panel. showConfirmDialog routes a
 * confirmation to the current page's fragment through processFragment. The screen also shows the
 * device model, used and available internal space, and the same figures for one external volume
 * when a distinct one is found.
 */
package com.fendelix.obsaza.download.manage;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendelix.obsaza.adapter.DownLoadPagerAdapter;
import com.fendelix.obsaza.base.BaseFragmentActivity;
import com.fendelix.obsaza.interfac.FlagIndexCallback;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.view.SolveViewPager;
import com.fendelix.obsaza.view.TopHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 *
 * 下载管理首页
 *
 */
public class DownloadManageActivity extends BaseFragmentActivity implements FlagIndexCallback,
        SolveViewPager.OnPageChangeListener {
    /* ---- 页面控件变量 ---- */
    private ImageView navigationImage; // 导航图片
    private ProgressBar phoneProgress; // 手机存储内存的进度条
    private ProgressBar sdProgress;
    private TextView downloadTab;
    private TextView historyTab; // 两个导航栏
    /**
     * Package-visible; it is hidden on every page change and whenever a fragment reports no data.
     */
    LinearLayout bottomLayout;
    TextView bottomText;
    private Button bottomButton;
    private TextView phoneModelText;// 手机型号
    private TextView telMemoryText; // 手机内存存储
    private TextView sdMemoryText; // sd卡存储
    private LinearLayout sdLayout; // sd卡部分的布局
    TopHeader header;
    SolveViewPager viewPager;

    /* ---- 其他变量 ---- */
    private List<TextView> tabViews; 				    // 顶部两个选项卡
    private List<Fragment> fragments;// 两个选项卡对应的fragment
    /**
     * Pixel width of the indicator bitmap, read once in initIndicator. It is used both for the
     * start offset and for the step between tabs.
     */
    private int indicatorWidth;						// 导航图片宽度
    /**
     * Left margin that centres the indicator inside one half of the screen.
     */
    private int indicatorOffset = 0;// 图片偏移量
    /**
     * Page the indicator currently sits on, which is the start point of the next slide animation.
     */
    private int currentPage = 0; // 当前第几页
    /**
     * Set in updateStorageInfo. The pattern "####.00" always prints two decimals, so 2.9296875
     * becomes 2.93.
     */
    private DecimalFormat gbNum = null;
    /**
     * Path of the external volume that is finally measured; it can end up as the second entry of
     * the path list.
     */
    private String sdPath = null;
    private DownLoadPagerAdapter pagerAdapter;
    /**
     * Created at field initialization, before initViews attaches it to bottomButton.
     */
    public View.OnClickListener bottomClickListener = new DownloadBottomClickListener(this);
    /**
     * The fragment of the tab shown when the confirm dialog opens, which DeleteConfirmCallback
     * answers. Every fragment attached to this activity must implement ConfirmCallback, or the
     * cast throws.
     */
    ConfirmCallback processFragment;

    /**
     * Each attached fragment overwrites processFragment, so it points to the last one attached
     * until showConfirmDialog resets it.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        processFragment = (ConfirmCallback) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView. The init calls then run in this order because initPager
        // uses the viewPager bound in initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download_manage);
        initIndicator(); // 初始化导航图片
        initViews(); // 绑定控件,下边有选项卡点击事件
        initPager(); // 初始化页卡,设置页卡的监听事件
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        viewPager = (SolveViewPager) findViewById(R.id.downmanager_viewpager);
        downloadTab = (TextView) findViewById(R.id.downmanager_download_tv);
        historyTab = (TextView) findViewById(R.id.downmanager_history_tv);
        // The order of tabViews matches the page indices, so onPageSelected colours
        // tabViews.get(i) for page i.
        tabViews = new ArrayList<TextView>();
        tabViews.add(downloadTab);
        tabViews.add(historyTab);
        // 选项卡点击监听事件
        downloadTab.setOnClickListener(new TabClickListener(this, 0));
        // Each tab listener gets the same index as its position in tabViews and fragments.
        historyTab.setOnClickListener(new TabClickListener(this, 1));
        // 其他控件
        phoneModelText = (TextView) findViewById(R.id.phone_model);
        telMemoryText = (TextView) findViewById(R.id.use_memory_tel);
        sdMemoryText = (TextView) findViewById(R.id.use_memory_sd);
        sdLayout = (LinearLayout) findViewById(R.id.dla_sd);
        phoneProgress = (ProgressBar) findViewById(R.id.download_progressBar_tel);
        sdProgress = (ProgressBar) findViewById(R.id.download_progressBar_sd);
        // 顶部-----------
        header = (TopHeader) findViewById(R.id.downmanager_header);
        header.setTitle("下载管理");
        // 顶部右侧的清理图标
        header.addIconToRight(R.drawable.bg_garbage, new ToggleBottomPanelListener(this));
        // 底部-----------
        bottomLayout = (LinearLayout) findViewById(R.id.downmanager_bottom_llyt);
        bottomText = (TextView) findViewById(R.id.downmanager_bottom_tv);
        bottomButton = (Button) findViewById(R.id.downmanager_bottom_btn);
        // 清理按钮监听事件
        bottomButton.setOnClickListener(bottomClickListener);
        // 更新存储信息
        updateStorageInfo();
    }

    /**
     * 初始化指示图标
     */
    private void initIndicator() {
        navigationImage = (ImageView) findViewById(R.id.downmanager_navigation_iv);
        // 获得导航图片
        indicatorWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.download_manage_index_large).getWidth();
        // 初始化导航图片位置
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 720 px screen and a 120 px indicator give (360 - 120) / 2 = 120, which
        // centres the image in the left half. Integer division drops any half pixel.
        indicatorOffset = (dm.widthPixels / 2 - indicatorWidth) / 2;
        Matrix matrix = new Matrix();
        // Sets only the starting position; later moves come from TranslateAnimation in
        // onPageSelected.
        matrix.postTranslate(indicatorOffset, 0);
        navigationImage.setImageMatrix(matrix);
    }

    /**
     * 初始化页卡 加载viewpager 与fragment对应，处理点击事件
     */
    public void initPager() {
        // The order of this list defines the page indices: 0 is in progress and 1 is history.
        // showConfirmDialog indexes this list by the current page.
        fragments = new ArrayList<Fragment>();
        fragments.add(new DownloadPorcessFragment());
        fragments.add(new DownloadHistoryFragment());
        pagerAdapter = new DownLoadPagerAdapter(getSupportFragmentManager(), fragments);
        // viewpager加载adapter
        viewPager.setAdapter(pagerAdapter);
        // 默认显示第0页
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);
        // viewpager的监听事件
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * The step between tabs is two offsets plus the indicator width, which is one screen half:
     * with the example above, 2*120 + 120 = 360. Moving from page 0 to page 1 animates x from 0 to
     * 360 over 100 ms. setFillAfter keeps the image there, because the animation does not move the
     * view itself.
     */
    @Override
    public void onPageSelected(int arg0) {
        // 每个选项卡之间的偏移距离
        int two = (indicatorOffset * 2)
                + indicatorWidth;
        int one = 2 * two;
        // 创建动画
        Animation animation = new TranslateAnimation(two * currentPage, two * arg0, 0, 0);
        // Updated only after the animation is built, so the animation starts from the previous
        // page.
        currentPage = arg0;
        animation.setFillAfter(true);
        animation.setDuration(100);
        navigationImage.startAnimation(animation);
        // 判断字体改变颜色
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == arg0) {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.chengse));
            } else {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.gray));
            }
        }
        // An open bottom panel is closed whenever the page changes.
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Whichever fragment reports last decides whether the icon is visible, whatever page is shown;
     * i is only logged.
     */
    @Override
    public void onFlagChanged(Boolean flag, int i) {
        AppLogger.logWarn("Lan", ("回调了吧" + i) + flag);
        if (flag) {
            // 有数据时显示右侧图标
            header.setIconToRightAllVisibity(View.VISIBLE);
        } else {
            header.setIconToRightAllVisibity(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示确认弹出框
     */
    public void showConfirmDialog(String dialogStr) {
        // Re-targeted to the current page's fragment just before the dialog opens, replacing
        // whatever onAttachFragment set.
        processFragment = (ConfirmCallback) fragments.get(viewPager.getCurrentItem());
        DialogHelper.showDialog(this, 0, dialogStr, new DeleteConfirmCallback(this));
    }


    /**
     * 外部SD卡/内部SD卡存储空间
     */
    private void updateStorageInfo() {
        // Values from StorageInfo are treated as megabytes and truncated to int. The bar's max is
        // the total and its progress is total minus available; for example, total 30000 and
        // available 12000 give 18000.
        StorageInfo storageInfo = new StorageInfo();
        float temp;
        gbNum = new DecimalFormat("####.00");// 格式化float
        // 手机型号
        phoneModelText.setText("本机型号为："+ Build.MODEL );
        phoneProgress.setMax((int) storageInfo.getTotalStorageMb());

        phoneProgress.setProgress((int) storageInfo.getTotalStorageMb()
                - (int) storageInfo.getAvailableStorageMb());
        // 手机内存盘
        String total = "";
        String available = "";
        int totalInt = (int) storageInfo.getTotalStorageMb();
        int availableInt = (int) storageInfo.getAvailableStorageMb();
        int useMbInt = (totalInt - availableInt);
        // Each figure is built twice, as whole MB and as GB with two decimals. The branches below
        // pick MB for values under 1024 and GB from 1024 upward.
        String use1 = "已用" + "<font color = \"#ff6d00\">" + useMbInt + "MB"
                + "</font>";
        temp = useMbInt / 1024.0F;
        String use2 = "已用" + "<font color = \"#ff6d00\">" + gbNum.format(temp) + "GB"
                + "</font>";
        String available1 = "&nbsp;&nbsp;&nbsp;&nbsp;可用"
                + "<font color = \"#ff6d00\">" + availableInt + "MB" + "</font>";
        temp = availableInt / 1024.0F;
        String available2 = "&nbsp;&nbsp;&nbsp;&nbsp;可用"
                + "<font color = \"#ff6d00\">" + gbNum.format(temp) + "GB" + "</font>";
        // The four branches cover every combination, so exactly one of them sets the text.
        // Example: 800 used and 5000 available give 已用800MB followed by 可用4.88GB, since 5000 /
        // 1024 = 4.88.
        if ((useMbInt < 1024)
                && (availableInt < 1024)) {
            total = use1;
            available = available1;
            telMemoryText.setText(Html.fromHtml(total + available));
        } else if ((useMbInt >= 1024)
                && (availableInt < 1024)) {
            total = use2;
            available = available1;
            telMemoryText.setText(Html.fromHtml(total + available));
        } else if ((useMbInt < 1024)
                && (availableInt >= 1024)) {
            total = use1;
            available = available2;
            telMemoryText.setText(Html.fromHtml(total + available));
        } else if ((useMbInt >= 1024)
                && (availableInt >= 1024)) {
            total = use2;
            available = available2;
            telMemoryText.setText(Html.fromHtml(total + available));
        }
        // 如果安装了SD卡
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // A mounted external storage state does not guarantee a listed path, so an empty list
            // still hides the section.
            List<String> StoragePaths = storageInfo.getStoragePaths();
            if (StoragePaths.size() == 0) { // 没有检测到SD卡
                sdLayout.setVisibility(View.GONE);
            } else {
                sdPath = StoragePaths.get(0); // 先取第一个路径
                int sdTotalInt = (int) storageInfo.getTotalSpace(sdPath);
                int sdAvailableInt = (int) storageInfo.getAvailableSpace(sdPath);
                int sdUseMbInt = (sdTotalInt - sdAvailableInt);
                boolean flag = false;
                // A volume with the same total and available space as internal storage is taken to
                // be that storage, so the second listed path is tried. That path is accepted only
                // if both of its figures differ. Without a second path, flag stays false and the
                // section is hidden.
                if (sdTotalInt == totalInt && sdAvailableInt == availableInt) {
                    // 异常情况，代表可能同时读取到手机内存
                    // 判断是否还有第二个路径可以读取
                    if (1 < StoragePaths.size()) {
                        sdPath = StoragePaths.get(1);
                        sdTotalInt = (int) storageInfo.getTotalSpace(sdPath);
                        sdAvailableInt = (int) storageInfo.getAvailableSpace(sdPath);
                        sdUseMbInt = (sdTotalInt - sdAvailableInt);
                        if (sdTotalInt != totalInt && sdAvailableInt != availableInt) {
                            flag = true;// 只有不出现手机内存相同时
                        }
                    }
                } else {
                    flag = true;
                }
                if (flag) { // 存在sd卡以及和手机内存不同的可能
                    // The max is read again from StorageInfo, with the same int cast as
                    // sdTotalInt.
                    sdProgress.setMax((int) storageInfo.getTotalSpace(sdPath));
                    sdProgress.setProgress(sdUseMbInt);
                    String sdUse1 = "已用"
                            + "<font color = \"#ff6d00\">"
                            + sdUseMbInt + "MB" + "</font>";
                    temp = sdUseMbInt
                            / 1024.0F;
                    String sdUse2 = "已用" + "<font color = \"#ff6d00\">" + gbNum.format(temp)
                            + "GB" + "</font>";
                    String sdAvailable1 = "&nbsp;&nbsp;&nbsp;&nbsp;可用"
                            + "<font color = \"#ff6d00\">"
                            + sdAvailableInt + "MB" + "</font>";
                    temp =  sdAvailableInt / 1024.0F;
                    String sdAvailable2 = "&nbsp;&nbsp;&nbsp;&nbsp;可用"
                            + "<font color = \"#ff6d00\">"
                            + gbNum.format(temp) + "GB" + "</font>";
                    // The same MB or GB choice as for internal storage, made separately for each
                    // figure.
                    if ((sdUseMbInt < 1024)
                            && (sdAvailableInt < 1024)) {
                        total = sdUse1;
                        available = sdAvailable1;
                        sdMemoryText.setText(Html.fromHtml(total + available));
                    } else if ((sdUseMbInt >= 1024)
                            && (sdAvailableInt < 1024)) {
                        total = sdUse2;
                        available = sdAvailable1;
                        sdMemoryText.setText(Html.fromHtml(total + available));
                    } else if ((sdUseMbInt < 1024)
                            && (sdAvailableInt >= 1024)) {
                        total = sdUse1;
                        available = sdAvailable2;
                        sdMemoryText.setText(Html.fromHtml(total + available));
                    } else if ((sdUseMbInt >= 1024)
                            && (sdAvailableInt >= 1024)) {
                        total = sdUse2;
                        available = sdAvailable2;
                        sdMemoryText.setText(Html.fromHtml(total + available));
                    }
                } else {
                    sdLayout.setVisibility(View.GONE);
                }
            }
        } else {
            sdLayout.setVisibility(View.GONE);
        }
    }

}
