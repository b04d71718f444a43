/*
 * Orders SearchData items in ascending order, either by product sales or by product gold. The
 * Boolean passed to the constructor chooses which value is used.
 */
package com.fendelix.obsaza.view;

import com.fendelix.obsaza.bean.SearchData;

import java.util.Comparator;

public class SortComparator implements Comparator<SearchData>{
	/**
	 * Chosen once at construction and fixed for the comparator's lifetime; true compares sales,
	 * false compares gold.
	 */
	private boolean bySales;
	public SortComparator(Boolean to){
		bySales=to;
	}
	@Override
	public int compare(SearchData pm1, SearchData pm2) {
		if(bySales){
		// A lower value sorts first; for example, sales of 3 against 5 returns -1.
		if (pm1.getProduct_sales()<pm2.getProduct_sales())
			return -1;
		else if(pm1.getProduct_sales()==pm2.getProduct_sales())
			return 0;
		else if(pm1.getProduct_sales()>pm2.getProduct_sales())
			return 1;
		// A fallback return, used only when none of the three tests above holds.
		return 0;
		} else	{
			if (pm1.getProduct_gold()<pm2.getProduct_gold())
				return -1;
			else if(pm1.getProduct_gold()==pm2.getProduct_gold())
				return 0;
			else if(pm1.getProduct_gold()>pm2.getProduct_gold())
				return 1;
			return 0;
		}
	}

}
