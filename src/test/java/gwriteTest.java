/*
 * Tests the gwrite applet the way a host would run it: each case fills a map of parameters, hands
 * it to the applet through an AppletStub, sizes the applet and calls init. Fields parsed during
 * init (err, pointsu, nissu, hizuke, guraf, ymax) are asserted directly. Painting goes into a
 * 500x300 image that is first filled with the applet's background, and the test then scans the
 * pixels for expected colours. Bad parameter sets must leave err at 1 and draw no line colour, and
 * zahyo is checked on its own against two ymax values.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class gwriteTest{

	/**
	 * Colon-separated rows, each a date followed by one value per series, so guraf[1] takes each
	 * row's second value: 2, 5.5, 8.
	 */
	static final String SUII="1230,1,2,3:1231,4,5.5,2:101,3,8,1";

	//params as name,value pairs; sized and inited as a host does
	static gwrite make(String... kv){
		Map<String,String> m=new HashMap<>();
		// kv must hold whole name,value pairs, because an odd length makes kv[i+1] run past the
		// end.
		for(int i=0;i<kv.length;i+=2){
			m.put(kv[i],kv[i+1]);
		}
		gwrite g=new gwrite();
		g.setStub(new AppletStub(){
			public boolean isActive(){return true;}
			public URL getDocumentBase(){return null;}
			public URL getCodeBase(){return null;}
			public String getParameter(String name){return m.get(name);}
			public AppletContext getAppletContext(){return null;}
			public void appletResize(int w,int h){}
		});
		g.setSize(500,300);
		g.init();
		return g;
	}

	static BufferedImage draw(gwrite g){
		BufferedImage img=new BufferedImage(500,300,BufferedImage.TYPE_INT_RGB);
		Graphics gr=img.getGraphics();
		// Pixels that paint leaves untouched keep the applet's own background, which the corner
		// checks below depend on.
		gr.setColor(g.getBackground());
		gr.fillRect(0,0,500,300);
		g.paint(gr);
		return img;
	}

	static boolean has(BufferedImage img,int rgb){
		for(int y=0;y<img.getHeight();y++){
			for(int x=0;x<img.getWidth();x++){
				// getRGB returns ARGB, so the alpha byte is masked off before comparing.
				if((img.getRGB(x,y)&0xffffff)==rgb){
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void graph(){
		gwrite g=make("point","a,b,c","suii",SUII);
		assertEquals(0,g.err);
		assertEquals(3,g.pointsu);
		assertEquals(3,g.nissu);
		assertArrayEquals(new int[]{1230,1231,101},g.hizuke);
		assertArrayEquals(new double[]{2,5.5,8},g.guraf[1]);
		assertEquals(8,g.ymax);
		BufferedImage img=draw(g);
		assertEquals(0xe0e0e0,img.getRGB(499,299)&0xffffff);
		for(int c:new int[]{0x0000cc,0xff00ff,0x00ffff}){
			assertTrue(has(img,c));
		}
		assertFalse(has(img,0x00cc00));
		//a single row has no step between dates
		assertTrue(has(draw(make("point","a","suii","1225,3")),0x0000cc));
	}

	@Test
	void colours(){
		gwrite g=make("point","a,b,c","suii",SUII,"bgcolor","ffffe0","linecolor","123456,abcdef");
		BufferedImage img=draw(g);
		assertEquals(0xffffe0,g.getBackground().getRGB()&0xffffff);
		assertTrue(has(img,0x123456));
		assertTrue(has(img,0xabcdef));
		assertTrue(has(img,0x00ffff));
		// The two given line colours replace the first two defaults, while the third series keeps
		// its default 0x00ffff.
		assertFalse(has(img,0x0000cc));
		assertFalse(has(img,0xff00ff));
	}

	@Test
	void yMax(){
		gwrite g=make("point","a,b,c","suii",SUII,"yMax","13");
		assertEquals(13,g.ymax);
		//b's 5.5 at the second date: 20 px a unit above the axis at y 273
		assertEquals(0xff00ff,draw(g).getRGB(257,163)&0xffffff);
	}

	@Test
	void badParams(){
		// The first applet has no suii at all, and the second names six series for rows holding
		// three values.
		for(gwrite g:new gwrite[]{make("point","a,b,c"),make("point","a,b,c,d,e,f","suii",SUII)}){
			assertEquals(1,g.err);
			BufferedImage img=draw(g);
			for(int c:g.line_color){
				assertFalse(has(img,c));
			}
		}
	}

	@Test
	void zahyo(){
		gwrite g=new gwrite();
		g.ymax=4.9;
		// The same 2.57 is labelled "2.5" when ymax is below 5 and "2" when ymax is 5.
		assertEquals("2.5",g.zahyo(2.57));
		g.ymax=5;
		assertEquals("2",g.zahyo(2.57));
	}
}
