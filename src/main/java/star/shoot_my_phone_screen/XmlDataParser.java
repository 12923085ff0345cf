/*
 * Downloads an XML document from a URL and rebuilds the static ScreenActivity.appsList from it. A
 * pull parser steps through events: the root tag creates a new list, each app tag starts an App,
 * and its image, name and url child tags fill it, with the image fetched and decoded by
 * getBitmapFromURL. The closing app tag appends the App, and the closing root tag stops the loop.
 * A connection failure nulls the list and is rethrown as HttpHostConnectException, and any other
 * failure nulls the list and is only logged.
 */
package star.shoot_my_phone_screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.conn.HttpHostConnectException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlDataParser {

	/*
	 * Variables
	 */
	private URL dataUrl;
	private XmlPullParserFactory factory;
	private XmlPullParser xmlPullParser;
	private InputStreamReader inputStreamReader;
	private URLConnection connection;
	
	/**
	 * The App being filled between an opening and closing app tag; null after it is appended.
	 */
	private App data;
	private int eventType;
	/**
	 * Name of the most recent tag; an end tag with no name reuses it.
	 */
	private String textData;
	/**
	 * Set when the root tag closes, ending the loop before END_DOCUMENT.
	 */
	private boolean done = false;
	
	/*
	 * STRINGS TO CONTROL XML PARSER
	 */
	private String rootNode;
	/**
	 * All tag names below are compared case-insensitively.
	 */
	private String referenceNode;
	
	private String appicon;
	private String appname;
	private String appurl;
	
	/*
	 * PARSE DATA IN ARRAYLIST
	 */
	public void parseXmlData(String urlPath) throws HttpHostConnectException{
		try{
				//initialize strings
				rootNode="apps";
				referenceNode="app";
				
				appicon="image";
				appname="name";
				appurl="url";
				
				Log.i("Parsing:","Connecting to website");
				factory = XmlPullParserFactory.newInstance();
				// With namespaces on, getName returns the local name without any prefix.
				factory.setNamespaceAware(true);
				
				xmlPullParser=factory.newPullParser();
		
				dataUrl = new URL(urlPath);
				connection = dataUrl.openConnection();
				connection.setUseCaches(false);
				connection.setConnectTimeout(30*1000);  //so in this way we don't have to wait forever if the site is not responding
				inputStreamReader = new InputStreamReader(connection.getInputStream());
				                                       
				xmlPullParser.setInput(inputStreamReader);     
		
				Log.i("Parsing:","start parsing");
				eventType=xmlPullParser.getEventType(); //get the first event type
			
				while((eventType!=XmlPullParser.END_DOCUMENT)&&(!done)){
					switch(eventType){
					case XmlPullParser.START_TAG:
						try{
							textData=xmlPullParser.getName();
                            
							if(textData.equalsIgnoreCase(rootNode)){
							//Initialize the list in ScreenActivity
								ScreenActivity.appsList= new ArrayList<App>();
							}
							else if(textData.equalsIgnoreCase(referenceNode)){
								data= new App();
							}
							else if(textData.equalsIgnoreCase(appicon)){
								// nextText returns the element's text and leaves the parser on its
								// end tag, so the next() call moves past it.
								data.setImage(getBitmapFromURL(xmlPullParser.nextText()));
							}
							else if(textData.equalsIgnoreCase(appname)){
								data.setAppName(xmlPullParser.nextText());  
							}
							else if(textData.equalsIgnoreCase(appurl)){
								data.setAppUrl(xmlPullParser.nextText()); 
							}
						}
						catch(Exception e){
						
							if(textData.equalsIgnoreCase(rootNode)){
							//Initialize the list in ScreenActivity
							ScreenActivity.appsList= new ArrayList<App>();
							// This break only leaves the switch, the same as the one after the
							// catch.
							break;
							}
							else if(textData.equalsIgnoreCase(referenceNode)){
								data= new App();
							}
							else if(textData.equalsIgnoreCase(appicon)){
								data.setImage(null);
							}
							else if(textData.equalsIgnoreCase(appname)){
								data.setAppName(xmlPullParser.nextText());  
							}
							else if(textData.equalsIgnoreCase(appurl)){
								data.setAppUrl(xmlPullParser.nextText()); 
							}
						

							Log.e("Exception in parsing data", String.valueOf(e.getMessage()));
						}
						break;
					case XmlPullParser.END_TAG:
						
						if(xmlPullParser.getName()!=null){
							textData=xmlPullParser.getName();
						}
						
						if(textData.equalsIgnoreCase(referenceNode)){
							// An App joins the list only once its closing tag is read.
							ScreenActivity.appsList.add(data);
							data=null;
							Log.i("Parsing:",Integer.toString(ScreenActivity.appsList.size()));
						}
						else if(textData.equalsIgnoreCase(rootNode)){
							done=true;
						}   
						break;
					}
				
					eventType=xmlPullParser.next();
				}
				Log.i("Parsing:","end parsing");
				Log.i("List size:",Integer.toString(ScreenActivity.appsList.size()));
				
			}
			catch(ConnectException e){
				ScreenActivity.appsList=null;
				// URL.getPort returns -1 when the URL names no port, so the host is then reported
				// with -1.
				throw new HttpHostConnectException(new HttpHost(dataUrl.getHost(), dataUrl.getPort()), e);
			}
			catch(Exception e){
				// a failed parse leaves no list, rather than a partial or stale one
				ScreenActivity.appsList=null;
				Log.i("Parsing:","exception in parsing");
				Log.e("in XMLDataParse",String.valueOf(e.getMessage()));
			}
			finally{
				try{
					// Runs whether parsing succeeded or failed; errors while closing are ignored.
					if(inputStreamReader!=null){
						inputStreamReader.close();
					}
				}
				catch(IOException e){
				}
			}
		}
	
	/*
	 * method to decode bitmap from URL
	 */
	private Bitmap getBitmapFromURL(String src){
		
		// Opens an HTTP connection and decodes the response as a bitmap. A malformed URL is an
		// IOException too, so it also yields null, and decodeStream returns null for data it
		// cannot decode.
		try{
	        URL imageUrl = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap b = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();
	        return b;
	        
		}
		catch (IOException e){
			e.printStackTrace();
			return null;
		}
	}
}
