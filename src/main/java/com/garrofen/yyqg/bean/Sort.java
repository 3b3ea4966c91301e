/*
 * Defines fixed option sets for sorting, sort direction and a win filter, each as an enum with a
 * display label.
 */
package com.garrofen.yyqg.bean;

public class Sort {

	/**
	 * The arrays list the constants in the order shown. The final keyword fixes only the array
	 * reference, so callers can still overwrite its elements.
	 */
	public static final SortType[] TYPES = {SortType.jjjx, SortType.rq,SortType.zx,SortType.jg};
	public static final UpOrDown[] upOrDown = {UpOrDown.ASC,UpOrDown.DSEC};
	public static final ISWIN[] iswin = {ISWIN.Y,ISWIN.N,ISWIN.A};
	
	
	public static enum SortType{
		  jjjx("即将揭晓"),rq("人气 "),zx("最新"),jg("价格");
		  private String sortNname;
		  private SortType(String name){
			  sortNname = name;
		  }
		  public String getName() { return sortNname; }

		}
		public static enum UpOrDown{
			ASC("升序"),DSEC("降序 ");
			private String upOrDownname;
			private UpOrDown(String name){
				upOrDownname = name;
			}
			public String getName() { return upOrDownname; }
		}
		
		
		public static enum ISWIN{
			Y("中奖"),N("未中奖"),A("所有");
			private String iswin;
			
			private ISWIN(String iswin) {
				this.iswin=iswin;
			}
			
			public String getIswin() {
				return iswin;
			}
			/**
			 * Enum constants are single shared instances, so this changes the label everywhere
			 * that constant is used.
			 */
			public void setIswin(String iswin) {
				this.iswin = iswin;
			}
		}
}
