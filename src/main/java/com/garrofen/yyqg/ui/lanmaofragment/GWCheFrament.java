/*
 * Shows a grouped, expandable list of items with checkboxes, quantity buttons, delete, a
 * select-all box and a running total, plus a button that opens LanMaoJieSuanActivity. initView
 * builds sample data, binds it to LanMaoGouWuCheAdapter and expands every group. The adapter calls
 * back through CheckInterface and ModifyCountInterface. Each callback edits the shared groups and
 * children data, notifies the adapter and recomputes the total through calculate. Every group id
 * must have a list in children, or the loops that look it up fail.
 */
package com.garrofen.yyqg.ui.lanmaofragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.customview.PinnedExpandableListView;
import com.garrofen.yyqg.lanmaoadapter.LanMaoGouWuCheAdapter;
import com.garrofen.yyqg.test.protect;
import com.garrofen.yyqg.test.testwouwuche;
import com.garrofen.yyqg.ui.activity.LanMaoJieSuanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GWCheFrament extends BaseFragment implements LanMaoGouWuCheAdapter.CheckInterface,
		LanMaoGouWuCheAdapter.ModifyCountInterface {

	private PinnedExpandableListView lv;
	private LanMaoGouWuCheAdapter productAdapter;
	/**
	 * groups and children hold the same objects the adapter was given, so edits here show after
	 * notifyDataSetChanged.
	 */
	private List<testwouwuche> groups = new ArrayList<testwouwuche>();// 组元素数据列表
	private Map<String, List<protect>> children = new HashMap<String, List<protect>>();// 子元素数据列表
	private CheckBox cbAll;
	private TextView jiesuan;
	private List<protect> protectAll = new ArrayList<protect>();
	/**
	 * Static, so it refers to the total view of the most recently built instance.
	 */
	private static TextView tvSumMoney;
	private double totalPrice = 0.00;// 购买的商品总价
	private int totalCount = 0;// 购买的商品总数量

	@Override
	public View initView(LayoutInflater inflater) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_sort, null);
		initTitle(view);
		init(view);
		// Data is filled before the adapter is created, so the adapter starts with all groups
		// present.
		getData();
		lv = (PinnedExpandableListView) view.findViewById(R.id.lv_pinned);
		productAdapter = new LanMaoGouWuCheAdapter(getActivity(), groups,
				children, lv);
		productAdapter.setCheckInterface(this);
		productAdapter.setModifyCountInterface(this);
		lv.setAdapter(productAdapter);
		lv.setGroupIndicator(null);
		for (int i = 0; i < groups.size(); i++) {
			lv.expandGroup(i);
		}
		return view;
	}

	private void initTitle(View view) {
		TextView title = (TextView) view.findViewById(R.id.textview);
		title.setText("购物车");
	}

	private void getData() {
		for (int i = 0; i < 5; i++) {
			// Group ids are "0" to "4" and serve as keys into children.
			groups.add(new testwouwuche(i + "", "hah", ""));
			List<protect> protects = new ArrayList<protect>();
			// j runs up to i, so group i gets i+1 children: 1+2+3+4+5 = 15 items, each with price
			// "50" and number "1".
			for (int j = 0; j <= i; j++) {
				protects.add(new protect("hh", "50", "1", "", ""));
			}
			children.put(groups.get(i).getId(), protects);
		}

	}

	private void init(View view) {
		cbAll = (CheckBox) view.findViewById(R.id.cb_all);
		jiesuan = (TextView) view.findViewById(R.id.tv_jiesuan);
		tvSumMoney = (TextView) view.findViewById(R.id.tv_sumprice);
		jiesuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LanMaoJieSuanActivity.class);
				getActivity().startActivity(intent);
			}
		});
		cbAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doCheckAll();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void checkGroup(int groupPosition, boolean isChecked) {
		testwouwuche group = groups.get(groupPosition);
		List<protect> childs = children.get(group.getId());
		for (int i = 0; i < childs.size(); i++) {
			childs.get(i).setSelect(isChecked);
		}
		if (isAllCheck()) {
			cbAll.setChecked(true);// 全选
		} else {
			cbAll.setChecked(false);
		}
		productAdapter.notifyDataSetChanged();
		calculate();

	}

	@Override
	public void checkChild(int groupPosition, int childPosition,
			boolean isChecked) {

		// The loop also checks the child at childPosition, so its new state must already be stored
		// for a fully matching group to be detected.
		boolean allChildSameState = true;// 判断该组下面的所有子元素状态是否相同
		testwouwuche group = groups.get(groupPosition);
		List<protect> childs = children.get(group.getId());
		for (int i = 0; i < childs.size(); i++) {
			if (childs.get(i).isSelect() != isChecked) {
				allChildSameState = false;
				break;
			}
		}
		if (allChildSameState) {
			// 全部状态都一样
			group.setChoosed(isChecked);// 改变组元素状态
		} else {
			// 如果子状态不同，就默认为false
			group.setChoosed(false);
		}
		if (isAllCheck()) {
			cbAll.setChecked(true);// 全选
		} else {
			cbAll.setChecked(false);
		}
		productAdapter.notifyDataSetChanged();
		calculate();

	}

	/**
	 * 检查是不是全选
	 */
	private boolean isAllCheck() {

		// An empty groups list counts as all checked.
		for (testwouwuche group : groups) {
			if (!group.isChoosed())
				return false;
		}
		return true;
	}

	/**
	 * 
	 * 全选和反选
	 */
	private void doCheckAll() {
		// cbAll has already toggled when its click listener runs, so isChecked gives the new state
		// to copy into every group and child.
		for (int i = 0; i < groups.size(); i++) {
			groups.get(i).setChoosed(cbAll.isChecked());
			testwouwuche group = groups.get(i);
			List<protect> childs = children.get(group.getId());
			for (int j = 0; j < childs.size(); j++) {
				childs.get(j).setSelect(cbAll.isChecked());
			}
		}
		productAdapter.notifyDataSetChanged();
		calculate();

	}

	/**
	 * 统计操作 1.先清空全局计数器<br>
	 * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
	 * 3.给底部的textView进行数据填充
	 */
	private void calculate() {
		// Totals are rebuilt from scratch on each call rather than adjusted.
		totalCount = 0;
		totalPrice = 0.00;
		for (int i = 0; i < groups.size(); i++) {
			testwouwuche group = groups.get(i);
			List<protect> childs = children.get(group.getId());
			for (int j = 0; j < childs.size(); j++) {
				protect product = childs.get(j);
				if (product.isSelect()) {
					totalCount++;
					// Price and number must parse as integers, or valueOf throws. For example,
					// selected items 50×1 and 50×3 give 50+150 = 200, shown as "￥200.0" because
					// totalPrice is a double.
					totalPrice += Integer.valueOf(product.getPrice())
							* Integer.valueOf(product.getNumber());
				}
			}
		}
		tvSumMoney.setText("￥" + totalPrice);
		// When nothing is selected, setCartNum resets every group flag to the select-all box's
		// state.
		if (totalCount == 0) {
			setCartNum();// 没有选中的商品
		}
	}

	/**
	 * 同步组的选中状态并统计购物车的物品数量
	 */
	private void setCartNum() {
		int count = 0;
		for (int i = 0; i < groups.size(); i++) {
			groups.get(i).setChoosed(cbAll.isChecked());
			testwouwuche group = groups.get(i);
			List<protect> childs = children.get(group.getId());
			for (protect item : childs) {
				count++;
			}
		}
	}

	@Override
	public void doIncrease(int groupPosition, int childPosition,
			View showCountView, boolean isChecked) {
		protect product = (protect) productAdapter.getChild(groupPosition,
				childPosition);
		int currentCount = Integer.valueOf(product.getNumber());
		currentCount++;
		product.setNumber(currentCount + "");
		((TextView) showCountView).setText(currentCount + "");
		productAdapter.notifyDataSetChanged();
		calculate();
	}

	@Override
	public void doDecrease(int groupPosition, int childPosition,
			View showCountView, boolean isChecked) {
		protect product = (protect) productAdapter.getChild(groupPosition,
				childPosition);
		int currentCount = Integer.valueOf(product.getNumber());
		// The count never drops below 1; removing an item goes through childDelete.
		if (currentCount == 1)
			return;
		currentCount--;
		product.setNumber(currentCount + "");
		((TextView) showCountView).setText(currentCount + "");
		productAdapter.notifyDataSetChanged();
		calculate();

	}

	@Override
	public void childDelete(int groupPosition, int childPosition) {
		// The child is removed from the list in children. When the list becomes empty the group is
		// removed too, but its empty list stays in the map under its id.
		children.get(groups.get(groupPosition).getId()).remove(childPosition);
		testwouwuche group = groups.get(groupPosition);
		List<protect> childs = children.get(group.getId());
		if (childs.size() == 0) {// 如果一个组的所有子条目都被删除了，组也一删除
			groups.remove(groupPosition);
		}
		productAdapter.notifyDataSetChanged();
		calculate();
	}

}
