/*
 * Hosts a Swing bean component inside an applet. It feeds the bean values taken from applet
 * parameters, then posts the bean's values back to a server as a form. init loads the bean by
 * reflection, calls the setters named by the in.N parameters with converted values, sizes the
 * applet from the bean's preferred size, lays the bean out above a row of buttons, and then
 * notifies observers. Each submit button calls the getters named by the out.N parameters, passes
 * each result through HexEncoder into a Hashtable, adds task or template fields, and posts it
 * URL-encoded to bizsite_postURL. Only a post that yields a response moves the browser to
 * bizsite_nextURL. The bean, the buttons and compSize are shared, lazily built state, so the order
 * of the steps in init matters.
 */
package com.zalrador.BizSite.applet;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import com.zalrador.BizSite.util.HexDecoder;
import com.zalrador.BizSite.util.HexEncoder;
import com.zalrador.BizSite.util.ObjectConverter;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
   This applet hosts any Bean, using JFC/Swing containers.

   The input properties of the bean are set from the applet
   parameters ( in.I.method, in.I.type, in.I.value ). When the
   user clicks "Create", "Update" or "Complete", the output
   properties are read from the bean ( out.I.method, out.I.type ),
   hex encoded and POSTed to the "bizsite_postURL" address, and
   then the browser is instructed to show the "bizsite_nextURL"
   address. "Cancel" only shows the next URL.

   If the "bizsite_taskNameE" parameter is set, the applet works
   on an existing task ( "Update" / "Complete" buttons ), otherwise
   it creates a new instance of the "bizsite_templateNameE" template.
 */

public class SimpleBeanJApplet10 extends JApplet 
{
    // Internal stuff needed to do the job
    Applet self=null;

    // Application specific variables  ***************
    JComponent applicationBean;
    /**
     * Written by setDimensions as the bean panel size plus a margin and read by initComponents, so
     * setDimensions must run first.
     */
    Dimension compSize;                 /* size of the main component */
    String message;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton createButton;
    private JButton completeButton;
    private JPanel panel;
    private JScrollPane scrollPane;
    private JPanel mainPanel;

    /**
     * Built in the constructor so observers can be registered before init, which fires it once.
     */
    private Notifier notifier=null;

    Container mainFrame;
    boolean useFrame=false;

    public   SimpleBeanJApplet10() { 
	// Notifier hands this reference to every observer as the update argument.
	self=this; 
	notifier=new Notifier(this);
    }
    
    /**
     * Observers added here receive the applet when init calls notifier.changed.
     */
    public void addObserver( Observer obs ) {
	notifier.addObserver( obs );	
    }

    public void deleteObserver( Observer obs) {
	notifier.deleteObserver( obs );
    }

    public void deleteObservers() {
	notifier.deleteObservers();
    }

    public void init()
    {
	// Loading the bean here also registers it as an observer when it implements Observer; its
	// properties are set before setDimensions reads its preferred size.
	setProperties( getApplicationBean() );
	setDimensions();
	initComponents();
	// Fired only after layout, so observers, including the bean itself, get the applet once its
	// components exist.
	notifier.changed();
	repaint();
    }

    // overwrite this method to draw the background properly.
    public void paint(Graphics g)
    {
	super.paint(g);
	// The applet background follows the bean's background on every repaint.
	setBackground( this.getApplicationBean().getBackground() );
    }

    public void update( Graphics g ) {
        // Calls paint directly instead of the default update, which clears the area first.
        paint( g );
    }

    // after finishing the init() *************
    public void setDimensions() {
	Dimension dim=getApplicationBean().getPreferredSize();

	System.out.println(">Bean Prefered size="+dim);
	int bh = getCancelButton().getSize().height;
	int w = dim.width;
	int h = dim.height;
	// Example: preferred size 800x300 when not expandable gives w=625 and h=300, so the applet
	// becomes 725x450 and compSize becomes 645x325.
	if( ! isExpandable() ) {
	    // No expandable of the main frame, limit the bean panel size
	    w=(dim.width<625 ? dim.width : 625);
	    h=(dim.height<445 ? dim.height : 445);
	} 
	System.out.println(">Current bean panel size: w="+w+", h="+h);
	getMainFrame().setSize( w+100, h+150 );
	compSize=new Dimension( w+20, h+25 );
    }

    public JApplet getMainFrame(){
        return this;
    }

    public JButton getCreateButton() {
	// Lazy creation returns the same button on later calls, so the listener is attached only once;
	// setDimensions already calls getCancelButton before layout.
	if( createButton != null) return createButton;
	createButton = new JButton();
	createButton.setLabel( "Create" );
	createButton.setName( "Create" );
	createButton.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e) {
		createButtonActionPerformed( e );
	    }
	} );
	return createButton;
    }

    public JButton getCompleteButton() {
	if( completeButton != null) return completeButton;
	completeButton = new JButton();
	completeButton.setLabel( "Complete" );
	completeButton.setName( "Complete" );
	completeButton.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e) {
		completeButtonActionPerformed( e );
	    }
	} );
	return completeButton;
    }

    public JButton getSaveButton() {
	if( saveButton != null) return saveButton;
	saveButton = new JButton();
	saveButton.setLabel( "Update" );
	// Shown as "Update", but the handler posts the bizsite_saveTask flag.
	saveButton.setName( "Save" );
	saveButton.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e) {
		saveButtonActionPerformed( e );
	    }
	} );
	return saveButton;
    }

    public JButton getCancelButton() {
	if( cancelButton != null) return cancelButton;
	cancelButton = new JButton();
	cancelButton.setLabel( "Cancel" );
	cancelButton.setName( "Cancel" );
	cancelButton.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e) {
		cancelButtonActionPerformed( e );
	    }
	} );
	return cancelButton;
    }

    public JPanel getPanel() {
	if( panel != null ) return panel;
	panel= new JPanel();	
	return panel; 
    }

    public JScrollPane getScrollPane() {
	if( scrollPane != null) return scrollPane;
	scrollPane=new JScrollPane( getPanel() );    
	return scrollPane;
    }
    
    private void initComponents() {	
        JPanel mPanel;
        JPanel tmpPanel;
	tmpPanel=new JPanel();
	tmpPanel.setLayout( new FlowLayout() );
        // The FlowLayout holder keeps mPanel at its preferred size inside the scroll pane rather
        // than stretching it to the viewport.
        tmpPanel.add( mPanel=new JPanel() );

	JScrollPane sPanel=new JScrollPane( tmpPanel );
	getMainFrame().getContentPane().add( sPanel );
	mPanel.setBounds( 0,0, compSize.width,compSize.height );

	GridBagConstraints constr;
	int row=1;
	mPanel.setLayout( new GridBagLayout() );	    
	constr=new GridBagConstraints();	
	constr.insets=new Insets( 2, 10, 2, 10 );	
	// Buttons go in grid row 1; the bean is added later in row 0.
	constr.gridy=row; row+=1;
	
	// an existing task gets "Update"/"Complete", otherwise "Create"
	int p=1;
	// p is both the number of action buttons and the column Cancel lands in.
	if( getParameter( "bizsite_taskNameE" ) != null ) p=2;
	if( p==2 ) {
	    constr.gridx=0; 
	    constr.anchor=GridBagConstraints.WEST;
	    mPanel.add( getSaveButton(), constr );
	    constr.gridx=1;
	    constr.anchor=GridBagConstraints.WEST;
	    mPanel.add( getCompleteButton(), constr );
	} else {
	    constr.gridx=0; 
	    constr.anchor=GridBagConstraints.WEST;
	    mPanel.add( getCreateButton(), constr );    
	}
	constr.gridx=p;       
	constr.anchor=GridBagConstraints.WEST;
	mPanel.add( getCancelButton(), constr );	    
	
	JScrollPane spane=new JScrollPane( getApplicationBean() );
	constr.gridy=0; constr.gridx=0;
	// The bean spans every button column: with a task, Update, Complete and Cancel fill columns 0
	// to 2 and the bean spans 3; otherwise Create and Cancel fill 0 and 1 and the bean spans 2.
	constr.gridwidth=p+1;
	constr.anchor=GridBagConstraints.NORTH;
	constr.fill=GridBagConstraints.NONE;
	mPanel.add( spane, constr );
    }

    private final void cancelButtonActionPerformed(ActionEvent e)
    {
	// Cancel posts nothing and only navigates.
	getOut();
    }

    private final void saveButtonActionPerformed(ActionEvent e)
    {
	Hashtable postParam=getPostParameters();
	// A null table means a getter failed; nothing is posted and the page stays.
	if( postParam==null ) return;
	String tne=getParameter("bizsite_taskNameE");
	String tn=null;
	// A failed decode leaves tn null, so only the encoded task name is sent.
	try { tn=HexDecoder.decode( tne ); }
	catch( Exception ex ) {  };
	if( tn!=null ) postParam.put("bizsite_taskName", tn );
	// This button is created only when bizsite_taskNameE is set, so tne is non-null here;
	// Hashtable rejects null values.
	postParam.put("bizsite_taskNameE", tne );
	postParam.put("bizsite_saveTask", "Save");
	if( post( postParam ) ) getOut();
    }

    private final void completeButtonActionPerformed(ActionEvent e)
    {
	Hashtable postParam=getPostParameters();
	String tne=getParameter("bizsite_taskNameE");
	String tn=null;
	try { tn=HexDecoder.decode( tne ); }
	catch( Exception ex ) {  };
	if( postParam==null ) return;
	if( tn!=null ) postParam.put("bizsite_taskName", tn );
	postParam.put("bizsite_taskNameE", tne );
	// Sends the same fields as Update, except that bizsite_completeTask replaces bizsite_saveTask.
	postParam.put("bizsite_completeTask", "Complete");
	if( post( postParam ) ) getOut();
    }

    private final void createButtonActionPerformed(ActionEvent e)
    {
	Hashtable postParam=getPostParameters();
	if( postParam==null ) return;
	postParam.put("bizsite_createInstance", "Create");
	String tne=getParameter("bizsite_templateNameE");
	String tn=null;
	try { tn=HexDecoder.decode( tne ); }
	catch( Exception ex ) {  };
	// Each value is checked before put, since a missing template parameter or a failed decode
	// yields null.
	if( tne!=null ) postParam.put("bizsite_templateNameE", tne );
	if( tn!=null ) postParam.put("bizsite_templateName", tn );
	if( post( postParam ) ) getOut();
    }

    private final void getOut()
    {
	try
	    {
		String nextURL=getParameter("bizsite_nextURL");
		// A missing nextURL makes new URL throw MalformedURLException, which is caught below, so
		// the browser stays put.
		getAppletContext().showDocument( new URL( nextURL ) );
	    }
	catch (MalformedURLException ex)
	    {
		ex.printStackTrace();
	    }
    }
    
    /** Posts the form; false, and no next page, when the post failed.
     */
    private final boolean post( Hashtable postParam ) {
	String postURL=getParameter("bizsite_postURL");
	// The response is only checked for existence and is closed unread.
	InputStream  in=post( postURL, postParam );	
	if( in==null ) return false;
	try { in.close(); }
	catch( IOException ex ) { ex.printStackTrace(); }
	return true;
    }

    
    private final Hashtable getPostParameters() { // All the extraction/conversion business
	System.out.println("--- Save ---");
	// Reads the field directly, relying on init having loaded the bean already.
	String prop[]=getSubmitProperties( applicationBean );
	if( prop==null ) {
	    System.out.println("*** Submited Properies=NULL");
	    return null;
	}
	System.out.println("\nSubmit Properties:");
	for( int i=0; i<prop.length; i++ ) {
	    System.out.println(i+"> "+prop[i]);
	}
	// Now we will construction a Hashtable of post-Parameters
	Hashtable postParam= new Hashtable();
	// a page without "session" posts no bizsite_session
	String session=getParameter("session");
	if( session!=null ) postParam.put("bizsite_session", session );
	
	// One parameter for each property slot
	for( int i=0; i<prop.length; i++ ) {
	    String s=prop[i];
	    // Slots left null by getSubmitProperties, from a null getter result or an unknown type,
	    // are left out of the form.
	    if( s==null ) continue;
	    try { 
		String en=HexEncoder.encode(s);			
		// Example: out.0.name "amount" gives key bizsite_hexEncoded.amount. Two slots with the
		// same name overwrite each other, so the later index wins. A slot whose encoding throws is
		// silently dropped.
		postParam.put("bizsite_hexEncoded."+getPropertyName(i), en);
	    } catch (Exception e) {
		continue;
	    }
	}
	
	return postParam;
    }

    JComponent loadJClass( String className ) {
	JComponent bean=null;
	try {
	    ClassLoader cl=getClass().getClassLoader();
	    Class beanClass=null;
	    // A null loader means the class came from the bootstrap loader, so Class.forName resolves
	    // the name instead.
	    if( cl==null ) beanClass=Class.forName( className );
	    else beanClass=cl.loadClass( className );
	    // newInstance needs an accessible no-argument constructor; any of the caught failures
	    // leaves the result null.
	    bean=(JComponent) beanClass.newInstance();
	} catch( ClassNotFoundException  e) { e.printStackTrace(); }
	catch( InstantiationException    e) { e.printStackTrace(); }
	catch( IllegalAccessException    e) { e.printStackTrace(); }
	return bean;
    }

    /** Load a bean from the codebase
     */ 
    JComponent getApplicationBean() {
	if( applicationBean!=null ) return applicationBean;
	String clsName=getParameter("bizsite_beanClass");
	if( clsName == null ) {
	    clsName="PerformerBean";
	    System.out.println("Set default customizer");
	}
	applicationBean=loadJClass( clsName );
	// Registering the bean lets it receive the applet when init fires the notifier.
	if( applicationBean instanceof Observer ) addObserver( (Observer)applicationBean );
	return applicationBean;
    }
    
    /** Set the bean's input properties from the applet parameters
     */ 
    private final void setProperties( Object bean ) {
	try {	
	// A missing or non-numeric bizsite_inCount yields 0, so no setter is called.
	int max=getInCount(); // gets the number of properties
	for( int i=0; i<max; i++ ) {
	    Class argClass[]={ getInputSlotPropertyType(i) };
	    Object arg[]={ getInputSlotProperty(i) };
	    try {		
		System.out.println("Setting values to Bean: "+getPropertySetter(i) );
		// getMethod matches parameter types exactly, and getPAKType yields wrapper classes, so a
		// LONG slot needs a setter taking Long, not long. A failing slot is logged and the loop
		// goes on to the next one.
		bean.getClass().getMethod( getPropertySetter(i), argClass ).invoke(bean, arg );
	    } catch( NoSuchMethodException e) { e.printStackTrace(); }
	    catch( Exception ex ) { ex.printStackTrace(); }
	}
	} catch( Exception e ) { e.printStackTrace(); }	
    }

    /** Returns a list of encoded properties, from the current status of the bean, as
     *  shown in the applet dialog.
     */ 
    String[] getSubmitProperties( Object bean ) {
	String methodName=null;
	try {
	int max=getOutCount(); // gets the number of properties
	// One entry per out slot, index-aligned with the out.N.name lookup in getPostParameters.
	String result[]=new String[max];
	for( int i=0; i<max; i++ ) {
	    methodName=getPropertyGetter(i);
	    System.out.println("Getting Properties from Bean: "+methodName+"()" );
	    // Getters are looked up with no parameters and called with no arguments.
	    Object info=bean.getClass().getMethod( methodName, null ).invoke(bean,null);
	    if( info==null ) {
		result[i]=null;
		System.out.println("*** Method:'"+methodName+"' return NULL value.");
		continue;
	    } 	    
	    Class type=getOutputSlotPropertyType(i);
	    // for Objects, I chose to encode them using ObjectConverter
	    
	    if( type==null ) {
		System.out.println("*** PropertyType = NULL");
		result[i]=null;
		continue;
	    }

	    // OBJECT slots go through ObjectConverter; every other type is sent as its toString text.
	    if( type.equals( Object.class ) ) {
		String encodedProp=ObjectConverter.encodeValue( info );
		result[i]=encodedProp;
		System.out.println("SET: ("+i+") = "+encodedProp );
	    } else { 
		result[i]=toString( info );
		System.out.println("SET: ("+i+") = "+toString( info ) );
	    }
	} 
	return result;
	} catch( NoSuchMethodException e) { 
	    System.out.println("*** Method:'"+methodName+"' can not be invoked.");
	    e.printStackTrace();
	}
	catch( Exception ex ) { 
	    System.out.println("*** Exception occurred inside the method:'"+methodName+"'.");
	}
	return null;
    }

    /** Number of properties to be set on the bean for
     *  display purposes.
     */ 
    int getInCount() { 
	return string2Int( getParameter("bizsite_inCount" ) ); 
    }

    /** Number of methods to be invoked on the bean for
     *  saving purposes.
     */ 
    int getOutCount() {
	return string2Int( getParameter("bizsite_outCount" ) ); 
    }

    /** Returns true if the applet may be expanded to any size
     */ 
    boolean isExpandable() {
	try {
	    String exps=getParameter("expendable");
	    // Only the exact string "T" enables expansion; "t" or "true" do not.
	    if( exps != null && exps.equals("T") ) return true;
	} catch( Exception e ) { e.printStackTrace();}
	return false;
    }

    private Object getInputSlotProperty( int n ) {
	try {
	    // Both the value and its declared type come from the applet parameters for slot n; a
	    // conversion failure gives null.
	    return convert( getParameter( "in."+n+".value" ), getInputSlotPropertyType(n) );
	} catch (Exception e) { 
	    e.printStackTrace();       
	    return null; 
	}
    }

    private Object getOutputSlotProperty( int n ) {
	try {
	    return convert( getParameter( "out."+n+".value" ), getOutputSlotPropertyType(n) );
	} catch (Exception e) { 
	    e.printStackTrace();       
	    return null; 
	}
    }

    private String getPropertyGetter( int n ) {
	try {
	    return getParameter( "out."+n+".method" );
	} catch (Exception e) { 
	    e.printStackTrace();       
	    return null; 
	}
    }

    private String getPropertyName( int n ) {
	try {
	    return getParameter( "out."+n+".name" );
	} catch (Exception e) { 
	    e.printStackTrace();       
	    return null; 
	}
    }

    private String getPropertySetter( int n ) {
	try {
	    return getParameter( "in."+n+".method" );
	} catch (Exception e) { 
	    e.printStackTrace();       
	    return null; 
	}
    }

    private Class getInputSlotPropertyType( int n ) {
	try {
	    return getPAKType( getParameter( "in."+n+".type" ) );
	} catch (Exception e) { 
	    e.printStackTrace();       
	    return null; 
	}
    }

    private Class getOutputSlotPropertyType( int n ) {
	try {
	    return getPAKType( getParameter( "out."+n+".type" ) );
	} catch (Exception e) { 
	    e.printStackTrace();       
	    return null; 
	}
    }


    public InputStream post( String url, Hashtable form ) { /* perform a URL connection */
	try {
	    URL src=new URL( url );
	    System.out.println("URL="+src);
	    URLConnection con=src.openConnection();
	    con.setDoInput( true );
	    con.setDoOutput( true );
	    con.setRequestProperty( "Content-Type","application/x-www-form-urlencoded" );       
	    // writeBytes keeps only the low byte of each char, which is enough because URLEncoder
	    // output is ASCII.
	    DataOutputStream dos = new DataOutputStream( con.getOutputStream());
	    dos.writeBytes( encodeURL( form ) );
	    dos.flush();
	    dos.close();
	    // getInputStream sends the request; for HTTP, an error status throws IOException, so the
	    // method returns null.
	    return con.getInputStream(); // Rett result
	} catch( Exception e ) {
	    e.printStackTrace();
	    return null;
	}
    }

    /** Encodes the table as an application/x-www-form-urlencoded string
     */ 
    String encodeURL( Hashtable dict ) {
	StringBuffer res=new StringBuffer();
	// One parameter for each property slot       
	boolean firstParam=true;
	for( Enumeration keys=dict.keys(); keys.hasMoreElements(); ) {
	    String key=(String) keys.nextElement();
	    String value=toString( dict.get(key) );       
	    if( firstParam ) firstParam=false;
	    else res.append("&");
	    // Example: key "a b" with value "x&y" is written as a+b=x%26y. Pairs come out in Hashtable
	    // enumeration order.
	    res.append( URLEncoder.encode( key ) );
	    res.append("=").append(URLEncoder.encode( value ) );
	}    
	return res.toString();
    }

    int string2Int( String str ) {
	try {
	    // Absent parameters count as 0, and so do non-numeric ones after the trace is logged.
	    if( str==null ) return 0;
	    return Integer.parseInt(str);
	} catch( NumberFormatException e ) {
	    e.printStackTrace();
	    return 0;
	}
    }
    

    // Auxiliary methods
    private final String toString( Object o ) { return o.toString(); };

    private final Object convert( String value, Class type ) {
	try {
	    if( type.equals( Boolean.class ) 
		|| type.equals( Boolean.TYPE ) ) return new Boolean(value);
	    if( type.equals( Byte.class ) 
		|| type.equals( Byte.TYPE )    )    return new Byte(value);
	    if( type.equals( Character.class ) 
		|| type.equals( Character.TYPE ) ) {
		// Only the first character is kept, and an empty value gives null.
		if( value.length()>0 ) return new Character( value.charAt(0) );
		else return null;
	    }
	    if( type.equals( Short.class ) 
		|| type.equals( Short.TYPE )   ) return new Short(value);
	    if( type.equals( Integer.class ) 
		|| type.equals( Integer.TYPE ) ) return new Integer(value);
	    if( type.equals( Float.class ) 
		|| type.equals( Float.TYPE )   ) return new Float(value);
	    if( type.equals( Long.class ) 
		|| type.equals( Long.TYPE )    ) return new Long(value);
	    if( type.equals( Double.class ) 
		|| type.equals( Double.TYPE )  ) return new Double(value);
	    // STRING values are passed through HexDecoder, so in.N.value text for STRING slots must be
	    // in the form that decoder accepts.
	    if( type.equals( String.class ))   
		return HexDecoder.decode(value);
	    if( type.equals( File.class ) )   
		return new File(value);
	    if( type.equals( URL.class ) )    
		return new URL( value );
	    if( type.equals( Object.class ) )
	    {
		System.out.println("=========");
		System.out.println("Encoded Str=>"+ value +"<--" );
		Object o= ObjectConverter.decodeValue( value );
		System.out.println("Object is "+o );
		System.out.println("=========");
		return o;
	    }
	} catch( Exception e ) {
	    e.printStackTrace();	  
	}
	// Reached for unlisted types and after any failure. A null type throws in the first equals
	// call, which is caught here, so the result is null.
	return null;
    }
    
    
    private final Class getPAKType( String name ) {
	if( name==null ) return null;
	// Only these six names map to a type, each to a wrapper or reference class; anything else is
	// logged and yields null.
	if( name.equals("LONG") ) return Long.class;
	else if( name.equals("DOUBLE") ) return Double.class;
	else if( name.equals("STRING") ) return String.class;
	else if( name.equals("BOOLEAN") ) return Boolean.class;
	else if( name.equals("URL") ) return URL.class;
	else if( name.equals("OBJECT") ) return Object.class;
	else System.out.println("*** UNKNOWN Class Type: "+name);
	return null;
    }
    
    // Information about the applet
    public String getAppletInfo() { return "Simple Component Bean applet, contact@vendor.example"; }
    
    /**
     * Rows of parameter name, type and description, returned unchanged by getParameterInfo; the
     * code above does not read this table.
     */
    private String[][] pinfo = { 
	{ "bizsite_beanClass",      "String", "Class name for the Component Bean"                         },
	{ "bizsite_title",          "String", "Title for the app window"                                  },
	{ "bizsite_noExtraFrame",   "String", "Set if you want applet inside browser window"              },
	{ "bizsite_postURL"  ,      "url",    "Address to post the extracted informations"                },
	{ "bizsite_nextURL"  ,      "url",    "Address to post the extracted informations"                },
	{ "bizsite_inCount",        "int",    "Number of input properties for the bean."                  },
	{ "bizsite_outCount",       "int",    "Number of output properties for the bean."                 },
	{ "in.I.method",            "String", "Getter method for the I property"                          },
	{ "in.I.type",              "String", "Type of the I property, as String ( follows PAK naming)"   },
	{ "in.I.value",             "String", "String value for the I property"                           },
	{ "out.I.method",           "String", "Setter method for the I property"                          },
	{ "out.I.name",             "String", "Name of the I slot"                                        },
	{ "session",                "String", "Explicit session"                                          },
	{ "cookies.count",          "int",    "Number of cookies, will be used in post. NIY"              },
	{ "cookies.I.name",         "String", "Cookie name. NIY"                                          },
	{ "cookies.I.value",        "String", "Cookie value. NIY"                                         },
    };
    
    public String[][] getParameterInfo() {
	return pinfo;
    }    

    /** Like Observable, but updates are posted only on request from
     *  the applet. 
     */ 
    static class Notifier extends Observable {
	private final SimpleBeanJApplet10 owner;

	Notifier( SimpleBeanJApplet10 _owner ) {
	    owner=_owner;
	}
	
	public void changed() {
	    // notifyObservers does nothing unless the changed flag is set. Clearing it afterwards
	    // means each call to changed sends exactly one round of updates.
	    setChanged();
	    notifyObservers( owner.self );
	    clearChanged();
	}
	
    };
}
