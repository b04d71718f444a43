// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: request priority, UI_TOP first.
package com.lidroid.xutils.task;

public enum Priority {
	UI_TOP, DEFAULT, BG_TOP
}
