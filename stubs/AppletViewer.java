// A stand-in for the browser or appletviewer that hosts an applet: it reads the first <applet> tag of
// an HTML page and its <param> tags, and runs that applet in a Frame.
// Usage: java stubs/AppletViewer.java page.html
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer{

	static Map<String,String> attrs(String tag){
		Map<String,String> m=new HashMap<>();
		Matcher a=Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tag);
		while(a.find()){
			m.put(a.group(1).toLowerCase(),a.group(2)!=null?a.group(2):a.group(3)!=null?a.group(3):a.group(4));
		}
		return m;
	}

	public static void main(String[] args) throws Exception{
		Path page=Paths.get(args[0]).toAbsolutePath();
		Matcher m=Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>").matcher(new String(Files.readAllBytes(page),"UTF-8"));
		if(!m.find()){
			throw new IllegalArgumentException("no <applet> tag in "+page);
		}
		Map<String,String> tag=attrs(m.group(1));
		Map<String,String> params=new HashMap<>();
		Matcher p=Pattern.compile("(?i)<param\\b([^>]*)>").matcher(m.group(2));
		while(p.find()){
			Map<String,String> a=attrs(p.group(1));
			params.put(a.get("name").toLowerCase(),a.get("value"));
		}

		URL doc=page.toUri().toURL();
		String cb=tag.getOrDefault("codebase",".");
		URL base=new URL(doc,cb.endsWith("/")?cb:cb+"/");
		String code=tag.get("code").replaceAll("\\.class$","").replace('/','.');
		Applet a=(Applet)new URLClassLoader(new URL[]{base}).loadClass(code).getDeclaredConstructor().newInstance();
		a.setStub(new AppletStub(){
			public boolean isActive(){return true;}
			public URL getDocumentBase(){return doc;}
			public URL getCodeBase(){return base;}
			public String getParameter(String name){return params.get(name.toLowerCase());}
			// This stub gives no AppletContext (null), whereas a browser or the JDK appletviewer
			// supplies one, so an applet calling getAppletContext().showDocument or similar here
			// would throw NullPointerException.
			public AppletContext getAppletContext(){return null;}
			public void appletResize(int w,int h){}
		});

		Dimension d=new Dimension(Integer.parseInt(tag.get("width")),Integer.parseInt(tag.get("height")));
		a.setSize(d);
		a.setPreferredSize(d);
		a.init();
		Frame f=new Frame(code);
		f.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){System.exit(0);}
		});
		f.add(a);
		f.pack();
		f.setVisible(true);
		a.start();
	}
}
