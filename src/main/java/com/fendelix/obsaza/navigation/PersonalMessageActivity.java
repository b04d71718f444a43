/*
 * Edits the user's profile: name, city, birth date from three spinners, gender and a head
 * portrait. initViews fills the spinners, pre-fills the fields from a PersonCenterEntity passed as
 * "mCenterEntity" when present, and wires listener objects that are each constructed with this
 * activity. submitProfile posts the values, plus any portrait file, as a form with images.
 * onActivityResult sends a request code of 8 to the city text and every other code to
 * avatarPicker.
 */
package com.fendelix.obsaza.navigation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.PersonCenterEntity;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.tools.TextFilter;
import com.fendelix.obsaza.userpicture.AvatarPicker;
import com.fendelix.obsaza.userpicture.PhotoUtils;
import com.fendelix.obsaza.userpicture.ResultHandler;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.RoundImageView;
import com.fendelix.obsaza.view.TopHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.FendeLix.R;

public class PersonalMessageActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_persona_data);
		// initViews runs after setContentView, because every findViewById call in it needs the
		// inflated layout.
		initViews();
	}

	private RoundImageView			headImage;
	/**
	 * Holds the head portrait path when initViews or submitProfile adds it; submitProfile adds it
	 * only when the list is empty, so the path is not listed twice.
	 */
	private ArrayList<String>		imagePaths;
	private FrameLayout				avatarFrame;
	Spinner							yearSpinner, monthSpinner, daySpinner;
	ArrayAdapter<String>			yearAdapter, dayAdapter;
	private ArrayAdapter<String>	monthAdapter;

	private ImageView				backButton;
	EditText						nameEdit;
	TextView						cityText;
	private Button					submitButton;
	private TopHeader				topHeader;
	private RadioGroup				sexGroup;
	private RadioButton				maleRadio, femaleRadio;

	private TextFilter			pictureHelper			= new TextFilter();

	AvatarPicker				avatarPicker;

	LoadingDialog				loadingDialog;

	Handler						handler					= new Handler();
	private View.OnClickListener	submitListener	= new SaveProfileClickListener(this);
	private AdapterView.OnItemSelectedListener spinnerListener = new BirthDateSelectListener(this);
	/**
	 * Handed to AvatarPicker in initViews as its result callback.
	 */
	ResultHandler				avatarCallback		= new PictureLauncherCallback(this);

	private void initViews()
	{
		topHeader = (TopHeader) findViewById(R.id.downmanager_header);
		topHeader.setTitle("完善个人资料");
		loadingDialog = new LoadingDialog(this, R.style.MyDialogStyleBottom);
		imagePaths = new ArrayList<String>();
		File headPortraitFile = new File(StoragePaths.headPortraitPath);
		// The head portrait is uploaded if its file exists, here or once picked (submitProfile).
		if (headPortraitFile.exists()) {
			imagePaths.add(StoragePaths.headPortraitPath);
		}
		backButton = (ImageView) findViewById(R.id.persona_back);
		nameEdit = (EditText) findViewById(R.id.persona_name);
		cityText = (TextView) findViewById(R.id.persona_city);
		submitButton = (Button) findViewById(R.id.persona_submit);
		avatarFrame = (FrameLayout) findViewById(R.id.persona_frame);
		headImage = (RoundImageView) findViewById(R.id.persona_head);
		yearSpinner = (Spinner) findViewById(R.id.persona_birth_year);
		monthSpinner = (Spinner) findViewById(R.id.persona_birth_april);
		daySpinner = (Spinner) findViewById(R.id.persona_birth_day);
		sexGroup = (RadioGroup) findViewById(R.id.persona_radioGroup);
		maleRadio = (RadioButton) findViewById(R.id.persona_bind_male);
		femaleRadio = (RadioButton) findViewById(R.id.persona_bind_female);
		cityText.setOnClickListener(new AddressChooseClickListener(this));
		sexGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		// 71 years, from 1950 at index 0 to 2020 at index 70.
		String[] years = new String[71];

		for (int index = 0; index < years.length; index++) {
			years[index] = (1950 + index) + "";
		}
		// Zero-padded labels, "01" to "12" and "01" to "31"; the day list always has 31 entries,
		// whatever month is selected.
		String[] months = buildNumberList(12);
		String[] days = buildNumberList(31);
		yearAdapter = new ArrayAdapter<String>(this, R.layout.persona_spinner_item, years);
		monthAdapter = new ArrayAdapter<String>(this, R.layout.persona_spinner_item, months);
		dayAdapter = new ArrayAdapter<String>(this, R.layout.persona_spinner_item, days);
		yearSpinner.setAdapter(yearAdapter);
		monthSpinner.setAdapter(monthAdapter);
		daySpinner.setAdapter(dayAdapter);
		yearSpinner.setOnItemSelectedListener(spinnerListener);
		monthSpinner.setOnItemSelectedListener(spinnerListener);
		daySpinner.setOnItemSelectedListener(spinnerListener);
		// ServerTimeFetcher runs off the main thread and is given this activity.
		new Thread(new ServerTimeFetcher(this)).start();

		PersonCenterEntity centerEntity = (PersonCenterEntity) getIntent().getSerializableExtra("mCenterEntity");
		if (centerEntity != null)
		{
			nameEdit.setText(centerEntity.getName());
			cityText.setText(centerEntity.getCity());
			String birthday = centerEntity.getBirthday();
			// The birthday must split into three parts as year/month/day. For example,
			// "1990/05/07" gives indexes 40, 4 and 6. A part not found in its list, such as an
			// unpadded "5" against "05", selects index 0.
			if (birthday != null && birthday.length() > 0) {
				String[] items = birthday.split("/");
				birthdayIndexes[0] = indexOf(years, items[0]);
				birthdayIndexes[1] = indexOf(months, items[1]);
				birthdayIndexes[2] = indexOf(days, items[2]);
				yearSpinner.setSelection(birthdayIndexes[0], true);
				monthSpinner.setSelection(birthdayIndexes[1], true);
				daySpinner.setSelection(birthdayIndexes[2], true);
			}
			// An empty or missing sex selects male; any value other than 男 selects female.
			if (TextUtils.isEmpty(centerEntity.getSex()))
			{
				maleRadio.setChecked(true);
				sex = "男";
			}
			else
			{
				if (centerEntity.getSex().equals("男"))
				{
					maleRadio.setChecked(true);
					sex = "男";
				}
				else
				{
					femaleRadio.setChecked(true);
					sex = "女";
				}
			}
		}

		// If the saved personal portrait loads, it is shown on the back button image.
		Bitmap bitmap = PhotoUtils.loadLocalBitmap(this, StoragePaths.personalPortraitPath);
		if (bitmap != null)
			backButton.setImageBitmap(bitmap);
		avatarPicker = new AvatarPicker(this, avatarCallback, true, "设置头像");
		// The picker is bound to the head view, the frame and the headPortraitPath file, the same
		// path that imagePaths uses.
		avatarPicker.bindViews(headImage, avatarFrame, StoragePaths.headPortraitPath);
		submitButton.setOnClickListener(submitListener);

	}

	/**
	 * Builds labels 1..max, padding single digits with a leading zero: max 12 gives "01" … "09",
	 * "10", "11", "12".
	 */
	final String[] buildNumberList(int max)
	{
		String[] items = new String[max];
		for (int index = 0; index < items.length; index++) {
			if (index + 1 < 10) {
				items[index] = "0" + (index + 1);
			} else {
				items[index] = (index + 1) + "";
			}
		}

		return items;
	}

	/**
	 * Days per month in a non-leap year, starting with January.
	 */
	int[]		daysInMonth		= new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	/**
	 * Spinner positions for year, month and day, filled from the incoming birthday.
	 */
	int[]		birthdayIndexes	= new int[3];

	private int indexOf(String[] items, String item)
	{
		// Starts at 0, so when no entry matches case-insensitively the first entry's index is
		// returned.
		int index = 0;
		for (int i = 0; i < items.length; i++)
			if (items[i].equalsIgnoreCase(item)) {
				index = i;
				break;
			}
		return index == items.length ? 0 : index;
	}

	/**
	 * Gender value posted as "sex"; initViews sets it to 男 or 女 only when a profile entity is
	 * passed.
	 */
	String	sex;

	final void submitProfile()
	{
		String url = ApiUrls.getMemberPageUrl();
		ApiRequest postRequest = new ApiRequest();
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("act", "personinfo_edit");
		requestParams.put("sign", AppPreferences.getInstance(getBaseContext(), 0).getSign());
		requestParams.put("city", cityText.getText().toString());
		// Sent as year/month/day built from the selected labels, e.g. "1990/05/07", the same shape
		// that initViews splits.
		requestParams.put("birthday", yearSpinner.getSelectedItem() + "/" + monthSpinner.getSelectedItem() + "/" + daySpinner.getSelectedItem());
		requestParams.put("sex", sex);
		requestParams.put("name", nameEdit.getText().toString());
		// The list is checked for emptiness first, so a head portrait path already added by
		// initViews is not added a second time.
		if (imagePaths.isEmpty() && avatarPicker.hasPicture()) {
			imagePaths.add(StoragePaths.headPortraitPath);
		}
		// The server reply goes to ProfileSubmitCallback, which is built with this activity.
		postRequest.postFormWithImages(url, requestParams, imagePaths, new ProfileSubmitCallback(this));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		String address;
		// Only request code 8 is read here, and a non-empty "address" extra replaces the city
		// text; results with any other code go to avatarPicker.
		if (requestCode == 8) {
			if (resultCode == RESULT_OK) {
				address = intent.getStringExtra("address");
				if (!TextUtils.isEmpty(address))
					cityText.setText(address);
			}
		} else
			avatarPicker.onActivityResult(requestCode, resultCode, intent);
	}

}
