/*
 * Draws a multi-series line chart in an applet from page parameters. init parses legend names,
 * colours, an optional axis maximum and colon-separated rows, each holding a mmdd date followed by
 * one value per series. paint then draws a legend, a scaled grid, date labels and each series as a
 * polyline. The field i serves both as the parse index and as the plotting position that daydisp
 * reads. Any parse exception sets err, and paint then shows only an error message.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class gwrite extends Applet{

	//*************パラメータ*************  

	Dimension d;	//画面サイズ

	int i;			//ループカウンタ
	int nissu;		//データの個数
	/**
	 * Dates as mmdd integers, e.g. 1225 splits into month 12 and day 25.
	 */
	int[] hizuke;	//時間データ

	/**
	 * guraf[p][i] is the value of series p at row i.
	 */
	double[][] guraf;




	/**
	 * Largest parsed value, starting at 1.0, so the default axis maximum is at least 1.
	 */
	double saiko=1.0;
	int err=0;

	/**
	 * Legend names; five slots, matching the five default line colours.
	 */
	String[] point={" "," "," "," "," "};
	int pointsu=0;
	int p=0;

	double ymax;

	int[] line_color={
			Integer.parseInt("0000cc",16),	//青
			Integer.parseInt("ff00ff",16),	//マゼンタ
			Integer.parseInt("00ffff",16),	//シアン
			Integer.parseInt("00cc00",16),	//緑
			Integer.parseInt("ff0000",16)	//赤
	};




	//================================

	public void paint(Graphics g) {

		if(err!=1){
			Font font=new Font("SansSerif",Font.PLAIN,13);
			g.setFont(font);
			int ps=30;
			// Each entry is a 15 px coloured stroke and its name; the next entry starts the name
			// width plus 35 px further right.
			for(p=0;p<pointsu;p++){
				String s=point[p];

				g.setColor(new Color(line_color[p]));
				g.drawLine(ps,5,ps+15,5);
				g.setColor(Color.black);
				g.drawString(point[p],ps+20,10);
				int sw=getFontMetrics(font).stringWidth(s);
				ps+=sw+35;
			}

			//原点
			int x, y, xx, xe;
			// The origin sits 30 px in and 27 px above the bottom. The tick step below is whole
			// pixels per point; a single point counts as one step.
			x=30; y=d.height-27;

			//目盛間隔
			xx=(d.width-45)/Math.max(nissu-1,1);
			xe=d.width-10;

			//縦軸スケール
			double yy=ymax;	//１の高さ
			double yme=0;	//目盛間隔

			double yt;
			// Pixels per unit picks the gridline step; e.g. height 300 gives y=273, and ymax 10
			// gives yt 27.3, so yme=1.
			yt=y/ymax;
			if(yt>90){
				yme=0.2;
			}else if(yt>40){
				yme=0.5;
			}else if(yt>20){
				yme=1;
			}else if(yt>10){
				yme=2;
			}else if(yt>5){
				yme=5;
			}else if(yt>2){
				yme=10;
			}else if(yt>1){
				yme=20;
			}else if(yt>0.5){
				yme=50;
			}else if(yt>0.2){
				yme=100;
			}else if(yt>0.1){
				yme=200;
			}else if(yt>0.05){
				yme=500;
			}else{
				yme=2000;
			}


			// With this scale, ymax lands 13 px below the top edge.
			yy=(d.height-40)/ymax;

			//器
			g.drawLine(x,y,x,y-(int)(ymax*yy));
			g.drawLine(x,y,xe,y);

			int mm, dd;

			//縦軸
			for(i=1;yme*i<ymax;i++){
				g.setColor(Color.darkGray);
				g.drawLine(x,(int)(y-yy*yme*i),xe,(int)(y-yy*yme*i));
				g.setColor(Color.black);
				if(yme*i<1000){
					g.drawString(zahyo(yme*i),10,(int)(y-yy*yme*i)+5);
				}else{
					g.drawString(zahyo(yme*i),3,(int)(y-yy*yme*i)+5);
				}
			}

			//データの個数
			g.setFont(new Font("SansSerif",Font.PLAIN,10));
			g.drawString(""+nissu,10,y+25);

			//終わりの日付
			i=nissu-1;
			mm=hizuke[i]/100;
			dd=hizuke[i]-(mm*100);
			if(xx<13){
				g.drawLine(x+xx*i,y-2,x+xx*i,y-1);
			}
			if(mm<10){
				g.drawString(""+mm,33+xx*i+4,y+9);
			}
			if(mm>9){
				g.drawString(""+mm,30+xx*i+4,y+9);
			}
			g.drawLine(x+xx*i+6,y+10+5,x+xx*i+6+5,y+10);
			if(dd<10){
				g.drawString(""+dd,33+xx*i+4,y+25);
			}
			if(dd>9){
				g.drawString(""+dd,31+xx*i+4,y+25);
			}

			//横軸
			for(i=0;i<nissu-1;i++){
				mm=hizuke[i]/100;
				dd=hizuke[i]-(mm*100);
				// Spacing over 13 px labels every date, over 2 px every fifth, otherwise every
				// tenth.
				if(xx>13){
					daydisp(g,x,xx,y,mm,dd);
				}else if(xx>2){
					if(i%5==0){
						daydisp(g,x,xx,y,mm,dd);
					}

				}else{
					if(i%10==0){
						daydisp(g,x,xx,y,mm,dd);
					}
				}
			}

			//グラフ
			for(p=0;p<pointsu;p++){
				double zenjitu=0;
				g.setColor(new Color(line_color[p]));
				for(i=0;i<nissu;i++){
					if(i!=0){
						zenjitu=guraf[p][i-1];

						g.drawLine(x+xx*(i-1),(int)(y-(yy*zenjitu)),x+xx*i,(int)(y-(yy*guraf[p][i])));
						// A value above the plot height is also printed near the top so it stays
						// readable.
						if(d.height-40<(yy*guraf[p][i])){
							g.drawString(""+guraf[p][i],x-10+xx*i,20+p*8);
						}
						if(xx>5){
							g.fillOval(x-1+xx*i-1,(int)(y-(yy*guraf[p][i])-2),4,4);
						}else if(xx>3){
							g.fillOval(x-1+xx*i,(int)(y-(yy*guraf[p][i])-1),3,3);
						}
						// The final value of each series is printed at the top, one row 8 px lower
						// per series.
						if(i==nissu-1){
							g.drawString(""+guraf[p][i],x-2+xx*i,20+p*8);
						}
					}
				}
			}
		}else{
			g.drawString("パラメーターを正しく読み取れませんでした",10,10);
		}
	}





	String zahyo(double yt){
		String a3;
		// Truncates to one decimal; e.g. 2.57 gives aa=25, so "2.5" when ymax<5 and "2" otherwise.
		int aa=(int)(yt*10);
		int a1=aa/10;
		int a2=aa%10;
		if(ymax<5){
			a3=a1+"."+a2;
		}else{
			a3=""+a1;
		}
		return(a3);

	}

	public void start(){
	}





	//横軸の日付表示（位置はループカウンタiから決まる）
	void daydisp(Graphics g,int x,int xx,int y,int mm,int dd){


		// Position comes from the field i set by the caller's loop, not from a parameter.
		if(xx<13){
			g.drawLine(x+xx*i,y-2,x+xx*i,y-1);
		}
		if(mm<10){
			g.drawString(""+mm,29+xx*i,y+9);
		}
		if(mm>9){
			g.drawString(""+mm,26+xx*i,y+9);
		}
		g.drawLine(x+xx*i-2,y+10+5,x+xx*i+3,y+10);
		if(dd<10){
			g.drawString(""+dd,29+xx*i,y+25);
		}
		if(dd>9){
			g.drawString(""+dd,27+xx*i,y+25);
		}
	}


	//*************開始の処理*************
	public void init() {

		//サイズの設定
		d=size();

		int bg_color=Integer.parseInt("e0e0e0",16);

		try{

			//背景色を変更する
			String str=getParameter("bgcolor");
			if(str!=null){
				bg_color=Integer.parseInt(str,16);
			}
			setBackground(new Color(bg_color));

			//項目名を読み取る

			str=getParameter("point");
			StringTokenizer str0=new StringTokenizer(str,",");
			// A sixth name exceeds the array; the exception is caught and sets err.
			for(i=0;str0.countTokens()>0;i++){
				point[i]=str0.nextToken();
				pointsu=i+1;
			}

			//色を読み取る
			str=getParameter("linecolor");
			if(str!=null){
				StringTokenizer str3=new StringTokenizer(str,",");
				for(i=0;str3.countTokens()>0;i++){
					line_color[i]=Integer.parseInt(str3.nextToken(),16);
				}
			}

			//数値を読み取る
			str=getParameter("suii");
			StringTokenizer str1=new StringTokenizer(str,":");

			hizuke=new int[str1.countTokens()];
			// Rows equal pointsu, so a data row with more values than names throws and sets err.
			guraf=new double[pointsu][str1.countTokens()];

			for(i=0;str1.countTokens()>0;i++){

				StringTokenizer str2=new StringTokenizer(str1.nextToken(),",");

				// Parsed through Double, so a date such as "1225.0" is accepted and truncated.
				hizuke[i]=Double.valueOf(str2.nextToken()).intValue();	//時間を読み取る

				for(p=0;str2.countTokens()>0;p++){
					guraf[p][i]=Double.parseDouble(str2.nextToken());
					if(guraf[p][i]>saiko){
						saiko=guraf[p][i];
					}
				}
				nissu=i+1;
			}

			//縦軸最高値
			str=getParameter("yMax");
			if(str!=null){
				// Narrowed to float before being stored as a double.
				ymax=Double.valueOf(str).floatValue();
			}else{
				ymax=saiko;
			}

		}catch(Exception e){
			err=1;
		}

	}
}
