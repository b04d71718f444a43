/*
 * Lists installed applications of one kind, non-system for category 0 or system for category 1, as
 * a tab of ApplicationUnloadAct. onCreateView registers a package-removed receiver, wires the
 * views, shows a loading dialog and starts UnloadRefreshTask on a new thread. loadInstalledApps
 * fills appList and requests each package's size through a hidden PackageManager method called by
 * reflection. Only category 0 supports selection, and selectedCount drives both the uninstall bar
 * and the header's right icon.
 */
package com.fendelix.obsaza.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.obsaza.adapter.AppUninstallAdapter;
import com.fendelix.obsaza.bean.AppInfoBean;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.TopHeader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class ApplicationUnloadFragment extends Fragment {

	/**
	 * Backing data for the list, filled by loadInstalledApps; its size is what updateTitleCount
	 * puts into the tab label.
	 */
	ArrayList<AppInfoBean> appList = new ArrayList<AppInfoBean>();

	AppUninstallAdapter appAdapter;

	ListView listView;

	private int category;
	private PackageRemovedReceiver packageReceiver;

	private ViewGroup rootView;
	private PackageManager packageManager;

	private List<PackageInfo> installedPackages;

	Context context;
	LoadingDialog loadingDialog;
	private LinearLayout deleteLayout;
	private TextView deleteText;
	AppInfoBean currentApp;
	/**
	 * Number of chosen rows; zero hides the uninstall bar and the header icon, and any other value
	 * shows them.
	 */
	int selectedCount = 0;
	private View footerView;

	public ApplicationUnloadFragment() {
	}

	// 0 个人 1为系统
	public ApplicationUnloadFragment(int category) {
		this.category = category;
	}

	private TopHeader header;

	AdapterView.OnItemClickListener itemClickListener = new UnloadItemClickListener(this);

	Handler handler = new UnloadHandler(this);

	public void setHeader(TopHeader header) {
		// Only the category 0 fragment keeps the header, so for category 1 header stays null and
		// updateHeaderIcon does nothing.
		if (this.category == 0) {
			this.header = header;
			this.header.addIconToRight(R.drawable.cancel,
					new SelectAllClickListener(this));
			this.header.setIconToRightAllVisibity(View.GONE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ApplicationUnloadAct, because onCreateView, updateTitleCount and
		// updateDeleteBar all cast this context to that type.
		this.context = activity;
		packageManager = this.context.getPackageManager();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(context, R.style.MyDialogStyleBottom);
		loadingDialog.show();

		listView = (ListView) rootView
				.findViewById(R.id.application_unload_list);
		deleteLayout = (LinearLayout) rootView
				.findViewById(R.id.application_del_lay);
		deleteText = (TextView) rootView.findViewById(R.id.application_del_text);
		// Category 1 gets no click listener, no uninstall-bar handler and no footer, so its rows
		// cannot be selected.
		if (category == 0) {
			listView.setOnItemClickListener(itemClickListener);
			deleteLayout.setOnClickListener(new UninstallClickListener(this));
			footerView = LayoutInflater.from(context).inflate(R.layout.foot_blank_item, null);
			listView.addFooterView(footerView);
		}

		appAdapter = new AppUninstallAdapter(context,appList,category);
	}

	/**
	 * 注册应用卸载广播接收器
	 */
	private void registerPackageReceiver() {
		packageReceiver = new PackageRemovedReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// ACTION_PACKAGE_REMOVED broadcasts carry a package: URI as their data, so without this
		// scheme the filter would match none of them.
		filter.addDataScheme("package");
		context.registerReceiver(packageReceiver, filter);
	}

	/** 加载手机上安装的程序 */
	final void loadInstalledApps() {
		installedPackages = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : installedPackages) {
			// FLAG_SYSTEM is the bit value 1, so the masked result is 0 for non-system apps and 1
			// for system apps; for example, a system app gives 1 and lands in category 1.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == category) {
				String packageName = packageInfo.packageName;
				String appName = packageInfo.applicationInfo.loadLabel(
						packageManager).toString();
				Drawable appIcon = packageInfo.applicationInfo
						.loadIcon(packageManager);
				String versionName = packageInfo.versionName;
				// All four size fields start at 0. loadPackageSize only requests the sizes, and
				// PackageSizeObserver receives the values afterwards.
				currentApp = new AppInfoBean(packageName, appName, appIcon,
						versionName, 0, 0, 0, 0);
				// A reflection failure is printed and the app is still listed, keeping its zero
				// sizes.
				try {
					loadPackageSize(currentApp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The package running this code is left out of the list.
				if (!packageInfo.packageName.equals(context.getPackageName())) {
					appList.add(currentApp);
                    AppLogger.logWarn("Can","应用名：" +currentApp.getAppName()+"---------包名"+ currentApp.getPackageName());
				}
			}
		}
	}

	/**
	 * 加载应用大小:Method.invoke(对象属性,对象参数) 
	 * Method表示一个方法,无论是反射一个类的非静态的方法还是普通的非静态方法,均第一参数是对象,如果是静态方法,则第一个参数可为null,后面的为形参数组
	 */
	public void loadPackageSize(AppInfoBean app) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		if (!TextUtils.isEmpty(app.getPackageName())) {
			if (Build.VERSION.SDK_INT >= 17) {
				// From API 24 the hidden method is named getPackageSizeInfoAsUser.
				Method method = packageManager.getClass()
						.getDeclaredMethod(Build.VERSION.SDK_INT >= 24 ? "getPackageSizeInfoAsUser" : "getPackageSizeInfo", String.class,
								int.class, IPackageStatsObserver.class);
				// The user id is the uid divided by the per-user range of 100000; for example, uid
				// 1010057 gives user 10 and uid 10057 gives user 0.
				method.invoke(packageManager, app.getPackageName(),
						android.os.Process.myUid() / 100000,
						new PackageSizeObserver(this, app));
			} else {
				// Before API 17 the hidden method takes only the package name and the observer.
				Method method = packageManager.getClass().getDeclaredMethod(
						"getPackageSizeInfo", String.class,
						IPackageStatsObserver.class);
				method.invoke(packageManager, app.getPackageName(),
						new PackageSizeObserver(this, app));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (packageReceiver != null) {
			context.unregisterReceiver(packageReceiver);
		}
	}

	final void updateTitleCount() {
		ApplicationUnloadAct act = (ApplicationUnloadAct) context;
		// Category doubles as the tab page index, so page 0 shows the non-system count and page 1
		// the system count.
		act.setTabTitle(category, "" + appList.size());
	}

	final void updateDeleteBar() {
		if (category == 0) {
			if (selectedCount != 0) {

				// For example, three selected rows show 立即卸载(3) and reveal both the bar and the
				// header icon.
				deleteText.setText("立即卸载(" + selectedCount + ")");
				deleteLayout.setVisibility(View.VISIBLE);
				this.header.setIconToRightAllVisibity(View.VISIBLE);
			} else {
				// With nothing selected, the bar hides, the label loses its count and paging
				// between tabs is enabled again.
				deleteLayout.setVisibility(View.GONE);
				deleteText.setText("立即卸载");
				this.header.setIconToRightAllVisibity(View.GONE);
				((ApplicationUnloadAct) context).setPagingEnabled(true);
			}
			if (appList.size() == 0) {
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		registerPackageReceiver();
		if (category == 0) {
			((ApplicationUnloadAct) context).fragmentLayout.setTitleText(
					category, "个人应用");
		} else {
			((ApplicationUnloadAct) context).fragmentLayout.setTitleText(
					category, "系统预装");
		}
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.application_unload_main, null);
		initViews();
		// Installed-app loading runs off the main thread, so onCreateView can return the view at
		// once.
		Thread t = new Thread(new UnloadRefreshTask(this));
		t.start();
		return rootView;
	}

	/**
	 * 当该Fragment显示的时候更新Header上的按钮是否显示
	 * 
	 * @param position
	 *            用户选中的是哪个Fragment
	 */
	public void updateHeaderIcon(int position) {
		// 只有个人应用的Header才会显示这个
		if (header != null && this.header != null) {
			if (position == 0) {
				if (selectedCount == 0) {
					this.header.setIconToRightAllVisibity(View.GONE);// 只有选择了应用才显示这个按钮
				} else {
					this.header.setIconToRightAllVisibity(View.VISIBLE);
				}
			} else {
				this.header.setIconToRightAllVisibity(View.GONE);// 系统预装不需要显示
			}
		}
	}
}
