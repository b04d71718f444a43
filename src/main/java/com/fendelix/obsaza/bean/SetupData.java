/*
 * Holds one settings entry made of a text id string, an int picture, a Boolean checked state and
 * an Android Animation. The accessor names do not all match: picture is set through setpictureId,
 * and the animation is set through setAnimation but read through getmAnimation.
 */
package com.fendelix.obsaza.bean;

import android.view.animation.Animation;

/**
 * 设置界面数据类
 */
public class SetupData {
	private String textid; 
	private int picture;
	/**
	 * A boxed Boolean that is null until setcheckedItem is called, so check it before unboxing.
	 */
	private Boolean checkedItem;
	private Animation mAnimation;
	public String gettextid(){
		return 	textid ;
	}
	public void  settextid(String textid){
		this. textid =textid;
	}

	public int getpicture(){
		return picture;
	}
	public void  setpictureId(int picture){
		this.picture =picture;
	}
	
	public Boolean  getcheckedItem(){
		return checkedItem;
	}
	
	public void  setcheckedItem(Boolean  checkedItem ){
		this. checkedItem =checkedItem;
	}
	public Animation  getmAnimation(){
		return mAnimation;
	}
	public void  setAnimation(Animation  mAnimation ){
		this. mAnimation =mAnimation;
	}
	
}
