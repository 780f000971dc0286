/*
 * Shows a dialog with two wheels for picking a province and then a city from a built-in table, and
 * also converts between province and city codes and their Chinese names. initData fills two hash
 * maps keyed by four-character province codes: one holds province names, the other holds a
 * city-code-to-name map for each province. It also flattens the names into allProvinces for the
 * province wheel. onCreate runs initData, builds both wheel adapters over the shared allProvinces
 * and cities lists, calls loadCities for the default province, and then attaches change and scroll
 * listener objects that are handed this dialog. The selection is held in four fields, and the
 * lookup methods formatArea, findCodeByText and findCityCode call initData themselves, so they do
 * not depend on onCreate having run.
 */
package com.prinerel.spending.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.R;
import com.prinerel.spending.adapter.ArrayWheelAdapter;
import com.prinerel.spending.entity.ProvinceCity;
import com.prinerel.spending.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the background, panel, confirm and cancel views, so
 * onClick tells them apart by comparing references.
 */
public class CityPickerDialog extends Dialog implements View.OnClickListener
{
	private WheelView provinceWheel;
	/**
	 * Fields without private, such as this wheel, the adapters, the maps, the lists and the
	 * selection fields, are reachable from other classes in this package, including the listener
	 * objects built in onCreate.
	 */
	WheelView cityWheel;
	private View backgroundView;
	private View panelView;
	private TextView confirmButton;
	private TextView cancelButton;
	/**
	 * Both adapters are created in onCreate and are null before that, so highlightSelected must
	 * not be handed one earlier.
	 */
	ArrayWheelAdapter cityAdapter;
	ArrayWheelAdapter provinceAdapter;
	/**
	 * Stays null until setOnSelectionListener is called; on confirm, onClick then skips the
	 * callback but still dismisses.
	 */
	private AddressSelectListener selectionListener;
	/**
	 * Maps a province code such as "0036" to its own HashMap of city code to city name. The value
	 * type is Object, so readers cast it back to Map before use.
	 */
	Map<String, Object> cityMapsByProvince = new HashMap<String, Object>();
	/**
	 * Maps province code to province name, with 31 entries after initData; each name appears under
	 * one code, so a name-to-code scan finds a single match.
	 */
	Map<String, Object> provinceNames = new HashMap<String, Object>();
	/**
	 * Default selection before any wheel movement: "0031" is this name's key in provinceNames, and
	 * "3100" is the one city in that province's map.
	 */
	String selectedProvince = "上海";
	String selectedProvinceCode = "0031";
	/**
	 * Field initializers run in textual order, so this copies the province name already set above;
	 * the one city of that province carries the same name.
	 */
	String selectedCity = selectedProvince;
	String selectedCityCode = "3100";
	Context context;
	/**
	 * Built by initData from provinceNames and handed to the province adapter; initData clears and
	 * refills this same list object rather than replacing it.
	 */
	private List<ProvinceCity> allProvinces = new ArrayList<>();
	/**
	 * Filled by loadCities and handed to the city adapter in onCreate; loadCities clears and
	 * refills it in place, so the adapter keeps the same list object.
	 */
	List<ProvinceCity> cities = new ArrayList<ProvinceCity>();
	/**
	 * Text sizes passed to both adapters for the chosen row and the other rows; highlightSelected
	 * applies the same numbers as literals, so a change here has to be mirrored there.
	 */
	int selectedTextSize = 24;
	int normalTextSize = 14;
	
	public CityPickerDialog(Context context)
	{
		// The dialog theme comes from the CityPickerDialogStyle resource; the context is kept for
		// building the adapters in onCreate.
		super(context, R.style.CityPickerDialogStyle);
		this.context = context;
	}
	
	/**
	 * 初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setContentView has to come before the findViewById calls, which look up views in this
		// layout.
		setContentView(R.layout.dialog_city_picker);
		provinceWheel = (WheelView)findViewById(R.id.province_wheel);
		cityWheel = (WheelView)findViewById(R.id.city_wheel);
		backgroundView = this.findViewById(R.id.sliding_background);
		panelView = this.findViewById(R.id.sliding_panel);
		confirmButton = (TextView)this.findViewById(R.id.buttonConfirm);
		cancelButton = (TextView)this.findViewById(R.id.buttonCancel);
		backgroundView.setOnClickListener(this);
		panelView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// initData has to run before the adapters below are built, because it fills allProvinces
		// and the two maps that indexOfProvince and loadCities read.
		initData();

		// The third argument is the default province's position in allProvinces, which
		// indexOfProvince computes from the HashMap iteration order; the wheel is then moved to
		// that same position.
		provinceAdapter =new ArrayWheelAdapter<>(context, allProvinces, indexOfProvince(selectedProvince), selectedTextSize, normalTextSize);
		provinceWheel.setVisibleItems(5);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setCurrentItem(indexOfProvince(selectedProvince));
		// Fills cities for the default province code and resets selectedCity and selectedCityCode
		// to its first city. With this table that province has the single city "3100", so the
		// selection stays the same, and the city adapter starts with row 0 marked to match.
		loadCities(selectedProvinceCode);
		cityAdapter =new ArrayWheelAdapter<>(context, cities, 0, selectedTextSize, normalTextSize);
		cityWheel.setVisibleItems(5);
		cityWheel.setViewAdapter(cityAdapter);

		// Listeners are attached last, after both adapters exist; each listener object receives
		// this dialog.
		provinceWheel.addChangingListener(new ProvinceChangedListener(this));
		provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
		cityWheel.addChangingListener(new CityChangedListener(this));
		cityWheel.addScrollingListener(new CityScrollListener(this));

	}

	//根据省名设置省编码
	final void findProvinceCodeByName(String name) {
		// Linear scan over provinceNames for an entry whose name equals the given one. On a match
		// selectedProvinceCode takes its key, otherwise the field keeps its previous code; for
		// example, "江西" sets it to "0036".
		for(Map.Entry<String, Object> entry : provinceNames.entrySet()) {
			if(entry.getValue().equals(name)) {
				selectedProvinceCode = entry.getKey();
				break;
			}
		}
	}


	//高亮选中项
	public void highlightSelected(String selected, ArrayWheelAdapter adapter) {
		// Walks the adapter's item views, casting each to TextView. The row whose text equals
		// selected gets size 24 and every other row gets 14, in scaled-pixel units from the
		// one-argument setTextSize; a null selected throws NullPointerException at equals once any
		// view exists.
		ArrayList<View> itemsView = adapter.getItemViews();
		int count = itemsView.size();
		for(int i=0; i < count; i++) {
			TextView textView = (TextView) itemsView.get(i);
			if(selected.equals(textView.getText().toString())) {
				textView.setTextSize(24.0F);
			} else {
				textView.setTextSize(14.0F);
			}
		}
	}

	public void setOnSelectionListener(AddressSelectListener listener)
	{
		// Replaces any earlier listener; passing null turns the confirm callback off.
		this.selectionListener = listener;
	}
	
	/**
	 * 对话框监听事件
     */
	@Override
	public void onClick(View v)
	{
		// Confirm reports the province name, the city name and the city code, then falls through
		// to the final dismiss, so the dialog closes after the callback returns;
		// selectedProvinceCode is not part of the callback.
		if (v == confirmButton) {
			if(selectionListener != null) {
				selectionListener.onAddressSelected(selectedProvince, selectedCity, selectedCityCode);
			}
		} else if(v != cancelButton) {
			// Taps on the panel return early and leave the dialog open.
			if(v == panelView) {
				return;
			}
			// For the background view, dismiss runs here and again at the end of the method.
			this.dismiss();
		}

		this.dismiss();
	}


	private void initData()
	{
		// One HashMap per province, each mapping city code to city name. Every call makes fresh
		// maps, and the puts into the two shared maps overwrite the same keys, so repeated calls
		// keep 31 provinces.
		Map<String,Object> beijingprovince=new HashMap<>();
		Map<String,Object> tianjinprovince=new HashMap<>();
		Map<String,Object> hebeiprovince=new HashMap<>();
		Map<String,Object> shanxiprovince=new HashMap<>();
		Map<String,Object> neimengguprovince=new HashMap<>();
		Map<String,Object> liaoingprovince=new HashMap<>();
		Map<String,Object> jilinprovince=new HashMap<>();
		Map<String,Object> heilongjiangprovince=new HashMap<>();
		Map<String,Object> shanghaiprovince=new HashMap<>();
		Map<String,Object> jiangsuprovince=new HashMap<>();
		Map<String,Object> zhejiangprovince=new HashMap<>();
		Map<String,Object> anhuiprovince=new HashMap<>();
		Map<String,Object> fujianprovince=new HashMap<>();
		Map<String,Object> jiangxiprovince=new HashMap<>();
		Map<String,Object> shandongprovince=new HashMap<>();
		Map<String,Object> henanprovince=new HashMap<>();
		Map<String,Object> hubeiprovince=new HashMap<>();
		Map<String,Object> hunanprovince=new HashMap<>();
		Map<String,Object> guangdongprovince=new HashMap<>();
		Map<String,Object> guangxiprovince=new HashMap<>();
		Map<String,Object> hainanprovince=new HashMap<>();
		Map<String,Object> sichuanprovince=new HashMap<>();
		Map<String,Object> chongqingprovince=new HashMap<>();
		Map<String,Object> guizhouprovince=new HashMap<>();
		Map<String,Object> yunnanprovince=new HashMap<>();
		Map<String,Object> xizangprovince=new HashMap<>();
		Map<String,Object> shaanxiprovince=new HashMap<>();
		Map<String,Object> gansuprovince=new HashMap<>();
		Map<String,Object> qinghaiprovince=new HashMap<>();
		Map<String,Object> ningxiaprovince=new HashMap<>();
		Map<String,Object> xinjiangprovince=new HashMap<>();
		// In this table the last two digits of a province code match the first two digits of its
		// city codes, as with "0037" and "3701". No code derives one from the other, and every
		// lookup goes through these maps.
		provinceNames.put("0011","北京");
		provinceNames.put("0012","天津");
		provinceNames.put("0013","河北");
		provinceNames.put("0014","山西");
		provinceNames.put("0015","内蒙古");
		provinceNames.put("0021","辽宁");
		provinceNames.put("0022","吉林");
		provinceNames.put("0023","黑龙江");
		provinceNames.put("0031","上海");
		provinceNames.put("0032","江苏");
		provinceNames.put("0033","浙江");
		provinceNames.put("0034","安徽");
		provinceNames.put("0035","福建");
		provinceNames.put("0036","江西");
		provinceNames.put("0037","山东");
		provinceNames.put("0041","河南");
		provinceNames.put("0042","湖北");
		provinceNames.put("0043","湖南");
		provinceNames.put("0044","广东");
		provinceNames.put("0045","广西");
		provinceNames.put("0046","海南");
		provinceNames.put("0050","重庆");
		provinceNames.put("0051","四川");
		provinceNames.put("0052","贵州");
		provinceNames.put("0053","云南");
		provinceNames.put("0054","西藏");
		provinceNames.put("0061","陕西");
		provinceNames.put("0062","甘肃");
		provinceNames.put("0063","青海");
		provinceNames.put("0064","宁夏");
		provinceNames.put("0065","新疆");

		jiangxiprovince.put("3602","抚州");
		jiangxiprovince.put("3603","赣州");
		jiangxiprovince.put("3604","吉安");
		jiangxiprovince.put("3605","景德镇");
		jiangxiprovince.put("3606","九江");
		jiangxiprovince.put("3607","萍乡");
		jiangxiprovince.put("3608","上饶");
		jiangxiprovince.put("3609","新余");
		jiangxiprovince.put("3610","宜春");
		jiangxiprovince.put("3611","鹰潭");

		shandongprovince.put("3701","济南");
		shandongprovince.put("3703","滨州");
		shandongprovince.put("3705","东营");
		shandongprovince.put("3706","菏泽");
		shandongprovince.put("3708","莱芜");
		shandongprovince.put("3709","聊城");
		shandongprovince.put("3711","日照");
		shandongprovince.put("3712","泰安");
		shandongprovince.put("3714","潍坊");
		shandongprovince.put("3715","烟台");
		shandongprovince.put("3717","淄博");

		henanprovince.put("4101","郑州");
		henanprovince.put("4103","焦作");
		henanprovince.put("4105","开封");
		henanprovince.put("4106","洛阳");
		henanprovince.put("4108","平顶山");
		henanprovince.put("4109","三门峡");
		henanprovince.put("4111","新乡");
		henanprovince.put("4112","信阳");
		henanprovince.put("4114","周口");
		henanprovince.put("4115","驻马店");
		henanprovince.put("4117","濮阳");
		henanprovince.put("4118","济源");

		hubeiprovince.put("4202","鄂州");
		hubeiprovince.put("4204","黄冈");
		hubeiprovince.put("4205","黄石");
		hubeiprovince.put("4207","荆州");
		hubeiprovince.put("4208","十堰");
		hubeiprovince.put("4210","咸宁");
		hubeiprovince.put("4211","襄樊");
		hubeiprovince.put("4213","神农架");
		hubeiprovince.put("4214","天门");
		hubeiprovince.put("4216","三峡");
		hubeiprovince.put("4217","潜江");

		hunanprovince.put("4301","长沙");
		hunanprovince.put("4303","郴州");
		hunanprovince.put("4304","衡阳");
		hunanprovince.put("4306","娄底");
		hunanprovince.put("4307","邵阳");
		hunanprovince.put("4309","湘西");
		hunanprovince.put("4310","益阳");
		hunanprovince.put("4312","岳阳");
		hunanprovince.put("4313","张家界");
		hunanprovince.put("4331","吉首");

		guangdongprovince.put("4401","广州");
		guangdongprovince.put("4403","潮州");
		guangdongprovince.put("4405","佛山");
		guangdongprovince.put("4406","惠州");
		guangdongprovince.put("4408","揭阳");
		guangdongprovince.put("4409","茂名");
		guangdongprovince.put("4411","清远");
		guangdongprovince.put("4412","汕头");
		guangdongprovince.put("4414","韶关");
		guangdongprovince.put("4415","阳江");
		guangdongprovince.put("4417","湛江");
		guangdongprovince.put("4418","肇庆");
		guangdongprovince.put("4420","河源");

		guangxiprovince.put("4501","南宁");
		guangxiprovince.put("4502","百色");
		guangxiprovince.put("4504","桂林");
		guangxiprovince.put("4505","河池");
		guangxiprovince.put("4507","梧州");
		guangxiprovince.put("4508","玉林");
		guangxiprovince.put("4510","防城港");
		guangxiprovince.put("4511","贵港");
		guangxiprovince.put("4513","来宾");
		guangxiprovince.put("4514","钦州");

		hainanprovince.put("4602","三亚");
		hainanprovince.put("4604","保亭");
		hainanprovince.put("4605","昌江");
		hainanprovince.put("4607","儋州");
		hainanprovince.put("4608","定安");
		hainanprovince.put("4610","乐东");
		hainanprovince.put("4611","临高");
		hainanprovince.put("4613","琼海");
		hainanprovince.put("4614","琼中");
		hainanprovince.put("4616","万宁");
		hainanprovince.put("4617","文昌");
		hainanprovince.put("4619","洋浦");

		chongqingprovince.put("5000","重庆");

		sichuanprovince.put("5102","巴中");
		sichuanprovince.put("5103","达州");
		sichuanprovince.put("5105","广安");
		sichuanprovince.put("5107","乐山");
		sichuanprovince.put("5108","凉山");
		sichuanprovince.put("5110","绵阳");
		sichuanprovince.put("5111","南充");
		sichuanprovince.put("5113","攀枝花");
		sichuanprovince.put("5114","遂宁");
		sichuanprovince.put("5116","宜宾");
		sichuanprovince.put("5117","自贡");
		sichuanprovince.put("5119","阿坝");
		sichuanprovince.put("5120","甘孜");

		guizhouprovince.put("5201","贵阳");
		guizhouprovince.put("5203","毕节");
		guizhouprovince.put("5204","六盘水");
		guizhouprovince.put("5206","遵义");
		guizhouprovince.put("5207","黔东南");
		guizhouprovince.put("5209","黔西南");

		yunnanprovince.put("5301","昆明");
		yunnanprovince.put("5303","保山");
		yunnanprovince.put("5304","楚雄");
		yunnanprovince.put("5306","德宏");
		yunnanprovince.put("5307","红河");
		yunnanprovince.put("5309","临沧");
		yunnanprovince.put("5310","怒江");
		yunnanprovince.put("5312","思茅");
		yunnanprovince.put("5313","文山");
		yunnanprovince.put("5315","昭通");
		yunnanprovince.put("5316","中甸");

		xizangprovince.put("5401","拉萨");
		xizangprovince.put("5402","阿里");
		xizangprovince.put("5404","林芝");
		xizangprovince.put("5405","那曲");
		xizangprovince.put("5407","山南");
		xizangprovince.put("5424","樟木口岸");

		shaanxiprovince.put("6102","安康");
		shaanxiprovince.put("6103","宝鸡");
		shaanxiprovince.put("6105","商洛");
		shaanxiprovince.put("6106","铜川");
		shaanxiprovince.put("6108","咸阳");
		shaanxiprovince.put("6110","榆林");

		gansuprovince.put("6201","兰州");
		gansuprovince.put("6202","白银");
		gansuprovince.put("6203","定西");
		gansuprovince.put("6205","合作");
		gansuprovince.put("6206","嘉峪关");
		gansuprovince.put("6207","金昌");
		gansuprovince.put("6208","酒泉");
		gansuprovince.put("6210","临夏");
		gansuprovince.put("6211","陇南");
		gansuprovince.put("6212","平凉");
		gansuprovince.put("6213","庆阳");
		gansuprovince.put("6214","天水");
		gansuprovince.put("6215","武威");
		gansuprovince.put("6216","张掖");
		gansuprovince.put("6217","甘南州");

		qinghaiprovince.put("6301","西宁");
		qinghaiprovince.put("6302","海东");
		qinghaiprovince.put("6322","海北");
		qinghaiprovince.put("6323","黄南");
		qinghaiprovince.put("6325","海南");
		qinghaiprovince.put("6326","果洛");
		qinghaiprovince.put("6327","玉树");
		qinghaiprovince.put("6328","海西");

		ningxiaprovince.put("6401","银川");
		ningxiaprovince.put("6402","中卫");
		ningxiaprovince.put("6403","固原");
		ningxiaprovince.put("6404","石嘴山");
		ningxiaprovince.put("6405","吴忠");

		xinjiangprovince.put("6501","乌鲁木齐");
		xinjiangprovince.put("6502","阿克苏");
		xinjiangprovince.put("6503","阿勒泰");
		xinjiangprovince.put("6504","巴州");
		xinjiangprovince.put("6505","博州");
		xinjiangprovince.put("6506","昌吉");
		xinjiangprovince.put("6507","哈密");
		xinjiangprovince.put("6508","和田");
		xinjiangprovince.put("6509","喀什");
		xinjiangprovince.put("6510","克拉玛依");
		xinjiangprovince.put("6512","石河子");
		xinjiangprovince.put("6513","塔城");
		xinjiangprovince.put("6514","吐鲁番");
		xinjiangprovince.put("6515","伊犁");
		xinjiangprovince.put("6516","克州");
		xinjiangprovince.put("6517","阿拉尔");

		// Several provinces get their cities in two separate batches. The order of the puts has no
		// effect, because HashMap iteration does not follow insertion order; only a repeated city
		// code within one province would replace an earlier name.
		shandongprovince.put("3702","青岛");
		shandongprovince.put("3704","德州");
		shandongprovince.put("3707","济宁");
		shandongprovince.put("3710","临沂");
		shandongprovince.put("3713","威海");
		shandongprovince.put("3716","枣庄");

		henanprovince.put("4102","安阳");
		henanprovince.put("4104","鹤壁");
		henanprovince.put("4107","南阳");
		henanprovince.put("4110","商丘");
		henanprovince.put("4113","许昌");
		henanprovince.put("4116","漯河");

		hubeiprovince.put("4201","武汉");
		hubeiprovince.put("4203","恩施");
		hubeiprovince.put("4206","荆门");
		hubeiprovince.put("4209","随州");
		hubeiprovince.put("4212","孝感");
		hubeiprovince.put("4215","宜昌");
		hubeiprovince.put("4218","仙桃");

		hunanprovince.put("4302","常德");
		hunanprovince.put("4305","怀化");
		hunanprovince.put("4308","湘潭");
		hunanprovince.put("4311","永州");
		hunanprovince.put("4314","株州");

		guangdongprovince.put("4402","深圳");
		guangdongprovince.put("4404","东莞");
		guangdongprovince.put("4407","江门");
		guangdongprovince.put("4410","梅州");
		guangdongprovince.put("4413","汕尾");
		guangdongprovince.put("4416","云浮");
		guangdongprovince.put("4419","中山");
		guangdongprovince.put("4421","珠海");

		guangxiprovince.put("4503","北海");
		guangxiprovince.put("4506","柳州");
		guangxiprovince.put("4509","崇左");
		guangxiprovince.put("4512","贺州");

		hainanprovince.put("4601","海口");
		hainanprovince.put("4603","白沙");
		hainanprovince.put("4606","澄迈");
		hainanprovince.put("4609","东方");
		hainanprovince.put("4612","陵水");
		hainanprovince.put("4615","屯昌");
		hainanprovince.put("4618","五指山");

		sichuanprovince.put("5101","成都");
		sichuanprovince.put("5104","德阳");
		sichuanprovince.put("5106","广元");
		sichuanprovince.put("5109","眉山");
		sichuanprovince.put("5112","内江");
		sichuanprovince.put("5115","雅安");
		sichuanprovince.put("5118","泸州");
		sichuanprovince.put("5121","资阳");

		guizhouprovince.put("5202","安顺");
		guizhouprovince.put("5205","铜仁");
		guizhouprovince.put("5208","黔南");

		yunnanprovince.put("5302","西双版纳");
		yunnanprovince.put("5305","大理");
		yunnanprovince.put("5308","丽江");
		yunnanprovince.put("5311","曲靖");
		yunnanprovince.put("5314","玉溪");
		yunnanprovince.put("5317","迪庆州");

		xizangprovince.put("5403","昌都");
		xizangprovince.put("5406","日喀则");

		shaanxiprovince.put("6101","西安");
		shaanxiprovince.put("6104","汉中");
		shaanxiprovince.put("6107","渭南");
		shaanxiprovince.put("6109","延安");

		xinjiangprovince.put("6518","五家渠");

		beijingprovince.put("1100","北京");

		tianjinprovince.put("1200","天津");

		hebeiprovince.put("1301","石家庄");
		hebeiprovince.put("1302","保定");
		hebeiprovince.put("1303","沧州");
		hebeiprovince.put("1304","承德");
		hebeiprovince.put("1305","邯郸");
		hebeiprovince.put("1306","衡水");
		hebeiprovince.put("1307","廊坊");
		hebeiprovince.put("1308","秦皇岛");
		hebeiprovince.put("1309","唐山");
		hebeiprovince.put("1310","邢台");
		hebeiprovince.put("1311","张家口");

		shanxiprovince.put("1401","太原");
		shanxiprovince.put("1402","长治");
		shanxiprovince.put("1403","大同");
		shanxiprovince.put("1404","晋城");
		shanxiprovince.put("1405","离石");
		shanxiprovince.put("1406","临汾");
		shanxiprovince.put("1407","朔州");
		shanxiprovince.put("1408","忻州");
		shanxiprovince.put("1409","阳泉");
		shanxiprovince.put("1410","榆次");
		shanxiprovince.put("1411","运城");
		shanxiprovince.put("1412","晋中");
		shanxiprovince.put("1413","吕梁");

		neimengguprovince.put("1501","呼和浩特");
		neimengguprovince.put("1502","包头");
		neimengguprovince.put("1503","阿拉善");
		neimengguprovince.put("1504","巴彦淖尔");
		neimengguprovince.put("1505","赤峰");
		neimengguprovince.put("1506","呼伦贝尔");
		neimengguprovince.put("1507","乌海");
		neimengguprovince.put("1508","乌兰察布");
		neimengguprovince.put("1509","锡林郭勒");
		neimengguprovince.put("1510","兴安");
		neimengguprovince.put("1511","鄂尔多斯");
		neimengguprovince.put("1512","通辽");

		liaoingprovince.put("2101","沈阳");
		liaoingprovince.put("2102","大连");
		liaoingprovince.put("2103","鞍山");
		liaoingprovince.put("2104","本溪");
		liaoingprovince.put("2105","朝阳");
		liaoingprovince.put("2106","丹东");
		liaoingprovince.put("2107","抚顺");
		liaoingprovince.put("2108","阜新");
		liaoingprovince.put("2109","葫芦岛");
		liaoingprovince.put("2110","锦州");
		liaoingprovince.put("2111","辽阳");
		liaoingprovince.put("2112","盘锦");
		liaoingprovince.put("2113","铁岭");
		liaoingprovince.put("2114","营口");

		jilinprovince.put("2201","长春");
		jilinprovince.put("2202","白城");
		jilinprovince.put("2203","白山");
		jilinprovince.put("2204","吉林");
		jilinprovince.put("2205","辽源");
		jilinprovince.put("2206","四平");
		jilinprovince.put("2207","松原");
		jilinprovince.put("2208","通化");
		jilinprovince.put("2209","延边");

		heilongjiangprovince.put("2301","哈尔滨");
		heilongjiangprovince.put("2302","大庆");
		heilongjiangprovince.put("2303","大兴安岭");
		heilongjiangprovince.put("2304","鹤岗");
		heilongjiangprovince.put("2305","黑河");
		heilongjiangprovince.put("2306","鸡西");
		heilongjiangprovince.put("2307","佳木斯");
		heilongjiangprovince.put("2308","牡丹江");
		heilongjiangprovince.put("2309","七台河");
		heilongjiangprovince.put("2310","齐齐哈尔");
		heilongjiangprovince.put("2311","双鸭山");
		heilongjiangprovince.put("2312","绥化");
		heilongjiangprovince.put("2313","伊春");

		shanghaiprovince.put("3100","上海");

		jiangsuprovince.put("3201","南京");
		jiangsuprovince.put("3202","常州");
		jiangsuprovince.put("3203","淮安");
		jiangsuprovince.put("3204","连云港");
		jiangsuprovince.put("3205","南通");
		jiangsuprovince.put("3206","苏州");
		jiangsuprovince.put("3207","宿迁");
		jiangsuprovince.put("3208","泰州");
		jiangsuprovince.put("3209","无锡");
		jiangsuprovince.put("3210","徐州");
		jiangsuprovince.put("3211","盐城");
		jiangsuprovince.put("3212","扬州");
		jiangsuprovince.put("3213","镇江");
		jiangsuprovince.put("3214","胥浦");

		zhejiangprovince.put("3301","杭州");
		zhejiangprovince.put("3302","宁波");
		zhejiangprovince.put("3303","湖州");
		zhejiangprovince.put("3304","嘉兴");
		zhejiangprovince.put("3305","金华");
		zhejiangprovince.put("3306","绍兴");
		zhejiangprovince.put("3307","台州");
		zhejiangprovince.put("3308","温州");
		zhejiangprovince.put("3309","舟山");
		zhejiangprovince.put("3310","衢州");
		zhejiangprovince.put("3311","丽水");

		anhuiprovince.put("3401","合肥");
		anhuiprovince.put("3402","安庆");
		anhuiprovince.put("3403","蚌埠");
		anhuiprovince.put("3404","巢湖");
		anhuiprovince.put("3405","池州");
		anhuiprovince.put("3406","滁州");
		anhuiprovince.put("3407","阜阳");
		anhuiprovince.put("3408","淮北");
		anhuiprovince.put("3409","淮南");
		anhuiprovince.put("3410","黄山");
		anhuiprovince.put("3411","六安");
		anhuiprovince.put("3412","马鞍山");
		anhuiprovince.put("3414","铜陵");
		anhuiprovince.put("3415","芜湖");
		anhuiprovince.put("3416","宣城");
		anhuiprovince.put("3417","亳州");
		anhuiprovince.put("3418","宿州");

		fujianprovince.put("3501","福州");
		fujianprovince.put("3502","厦门");
		fujianprovince.put("3503","龙岩");
		fujianprovince.put("3504","南平");
		fujianprovince.put("3505","宁德");
		fujianprovince.put("3506","莆田");
		fujianprovince.put("3507","泉州");
		fujianprovince.put("3508","三明");
		fujianprovince.put("3509","漳州");

		jiangxiprovince.put("3601","南昌");

		// Links each province code to its city map. The key set matches provinceNames, which lets
		// loadCities, formatArea and findCityCode find cities for any code the province list
		// holds.
		cityMapsByProvince.put("0011",beijingprovince);
		cityMapsByProvince.put("0012",tianjinprovince);
		cityMapsByProvince.put("0013",hebeiprovince);
		cityMapsByProvince.put("0014",shanxiprovince);
		cityMapsByProvince.put("0015",neimengguprovince);
		cityMapsByProvince.put("0021",liaoingprovince);
		cityMapsByProvince.put("0022",jilinprovince);
		cityMapsByProvince.put("0023",heilongjiangprovince);
		cityMapsByProvince.put("0031",shanghaiprovince);
		cityMapsByProvince.put("0032",jiangsuprovince);
		cityMapsByProvince.put("0033",zhejiangprovince);
		cityMapsByProvince.put("0034",anhuiprovince);
		cityMapsByProvince.put("0035",fujianprovince);
		cityMapsByProvince.put("0036",jiangxiprovince);
		cityMapsByProvince.put("0037",shandongprovince);
		cityMapsByProvince.put("0041",henanprovince);
		cityMapsByProvince.put("0042",hubeiprovince);
		cityMapsByProvince.put("0043",hunanprovince);
		cityMapsByProvince.put("0044",guangdongprovince);
		cityMapsByProvince.put("0045",guangxiprovince);
		cityMapsByProvince.put("0046",hainanprovince);
		cityMapsByProvince.put("0050",chongqingprovince);
		cityMapsByProvince.put("0051",sichuanprovince);
		cityMapsByProvince.put("0052",guizhouprovince);
		cityMapsByProvince.put("0053",yunnanprovince);
		cityMapsByProvince.put("0054",xizangprovince);
		cityMapsByProvince.put("0061",shaanxiprovince);
		cityMapsByProvince.put("0062",gansuprovince);
		cityMapsByProvince.put("0063",qinghaiprovince);
		cityMapsByProvince.put("0064",ningxiaprovince);
		cityMapsByProvince.put("0065",xinjiangprovince);


		// allProvinces follows the HashMap iteration order of provinceNames, not code order. That
		// is the order the province wheel shows and the order indexOfProvince counts in. Each call
		// refills this list, which the province wheel's adapter shares.
		allProvinces.clear();
		for (Iterator it = provinceNames.entrySet().iterator(); it.hasNext();) {
			ProvinceCity province = new ProvinceCity();
			Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
			String key = entry.getKey();
			// Every value put into provinceNames is a String, so this cast holds; the ProvinceCity
			// copies carry code and name into the list.
			String value = (String) entry.getValue();
			province.setCode(key);
			province.setName(value);
			allProvinces.add(province);
		}
	}

	public void loadCities(String provinceCode) {
		cities.clear();
		// Scans the entries for a key equal to provinceCode instead of calling get; the outcome is
		// the same, and the loop stops at the first match.
		for (Iterator it = cityMapsByProvince.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Object> entry = (Map.Entry<String, Object>)it.next();
			String k = entry.getKey();
			//找对应的省编码
			if(k.equals(provinceCode)) {
				// Copies that province's city entries into new ProvinceCity objects in HashMap
				// iteration order, which sets the order of the cities list and so decides which
				// city becomes the default below. For example, "0050" yields one entry, code
				// "5000".
				for(Iterator it2 = ((Map)entry.getValue()).entrySet().iterator();it2.hasNext();) {
					ProvinceCity city = new ProvinceCity();
					Map.Entry<String, Object> entry2 = (Map.Entry<String, Object>) it2.next();
					String key = entry2.getKey();
					String value = (String) entry2.getValue();
					city.setCode(key);
					city.setName(value);
					cities.add(city);
				}
				break;
			}
		}

		// Precondition: provinceCode must be a key of cityMapsByProvince, and that province must
		// have at least one city. Otherwise the list stays empty and get(0) throws
		// IndexOutOfBoundsException. After a reload the first listed city becomes the selection,
		// so the city wheel's shown state and selectedCity/selectedCityCode agree again.
		selectedCity = cities.get(0).getName();
		selectedCityCode = cities.get(0).getCode();
	}

	/**
	 * Returns the name's position in provinceNames iteration order, the same order initData used
	 * to fill allProvinces. The result therefore matches a row of that list as long as the map has
	 * gained or lost no keys since; overwriting existing keys does not change HashMap order.
	 */
	public int indexOfProvince(String province) {
		int i = 0;
		for(Map.Entry<String, Object> entry : provinceNames.entrySet()) {
			if(entry.getValue().equals(province)) {
				return i;
			}
			i++;
		}
		//找不到返上海
		selectedProvince = "上海";
		return 8;
	}

	// 把省编码和市编码转成 "省名/市名"，找不到名称时保留原值
	public  String formatArea(String province, String city)
	{
		// Rebuilds the tables first, so this works even if the dialog was never shown, and it
		// refills allProvinces as a side effect. Example: ("0044", "4402") gives "广东/深圳", ("0044",
		// "9999") gives "广东/9999", and an unknown province code leaves both parts as passed.
		initData();
		String provinceStr = (String) provinceNames.get(province);
		String provinceName = !TextUtils.isEmpty(provinceStr) ? provinceStr : province;

		// City names are looked up only inside the given province's map, so a valid city code
		// paired with the wrong province code comes back as a code.
		Map cityNames = (Map) cityMapsByProvince.get(province);
		if (cityNames != null)
		{
			String cityStr = (String) cityNames.get(city);
			if (!TextUtils.isEmpty(cityStr))
			{
				city = cityStr;
			}
		}

		return provinceName + "/" + city;
	}

	// 根据包含省名的文字找省编码，找不到时返回原文字
	public  String findCodeByText(String pProvince)
	{
		// Returns the code of the first province, in provinceNames iteration order, whose name
		// occurs anywhere in the text, or the text unchanged when none does. For example, "广东省深圳市"
		// contains "广东" and yields "0044"; a null argument throws NullPointerException at
		// contains.
		initData();
		for (Map.Entry<String, Object> entry : provinceNames.entrySet())
		{
			// Substring matching lets longer forms with suffixes match the short stored names; if
			// the text holds two province names, HashMap order decides which one wins.
			if (pProvince.contains((String) entry.getValue()))
			{
				pProvince = entry.getKey();
				break;
			}
		}
		return pProvince;
	}

	// 根据省编码和包含市名的文字找市编码，找不到时返回原文字
	public  String findCityCode(String pProvince, String pCity)
	{
		initData();
		// Only the given province's cities are searched. An unknown province code, or a province
		// name passed instead of a code, makes cityNames null, and the city text comes back
		// unchanged.
		Map cityNames = (Map) cityMapsByProvince.get(pProvince);
		if (cityNames != null)
		{
			for (Iterator it = cityNames.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
				// Matches when the city name occurs inside the text, e.g. province "0037" with
				// "山东省青岛市" yields "3702"; if the text holds several of that province's city names,
				// the first in iteration order wins.
				if (pCity.contains((String) entry.getValue()))
				{
					pCity = entry.getKey();
					break;
				}
			}
		}
		// Callers get back either a city code or their own text, and nothing in the return value
		// marks which.
		return pCity;
	}
}
