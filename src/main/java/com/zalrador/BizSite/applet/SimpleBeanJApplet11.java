/*
 * Hosts one Swing component, loaded by a class name given as an applet parameter, and exchanges
 * its property values with a server through form posts. At init the bean is loaded, typed values
 * built from the in.N parameters are passed to its setter methods, the applet is sized from the
 * bean's preferred size, and a panel is laid out with the bean above a row of buttons; registered
 * observers are then notified. Create, Update and Complete read the bean's out.N getter methods,
 * hex-encode the results into a form, post it to bizsite_postURL and, when the post yields a
 * response stream, show bizsite_nextURL. Cancel shows that page without posting.
 */
package com.zalrador.BizSite.applet;

import com.zalrador.BizSite.util.HexDecoder;
import com.zalrador.BizSite.util.HexEncoder;
import com.zalrador.BizSite.util.ObjectConverter;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*================================================================
 Simple applet for any Bean.
================================================================*/

public class SimpleBeanJApplet11 extends JApplet {
    /**
     * Set to this applet by the constructor; Notifier.changed hands it to observers as the
     * notification argument.
     */
    Applet                    self = null;
    /**
     * The hosted bean, filled lazily by getApplicationBean and left null if loading fails;
     * getPostParameters reads this field directly instead of calling the getter.
     */
    JComponent                applicationBean;
    /**
     * Written by setDimensions and read by initComponents to size the button and bean panel, so
     * setDimensions must run first.
     */
    Dimension                 compSize;
    String                    message;

    private JButton      saveButton;
    private JButton      cancelButton;
    private JButton      createButton;
    private JButton      completeButton;
    private JPanel       panel;
    private JScrollPane  scrollPane;
    private JPanel       mainPanel;
    
    /**
     * Created in the constructor, so observers can be added as soon as the bean is loaded during
     * init.
     */
    private Notifier          notifier = null;
    Container                 mainFrame;
    boolean                   useFrame = false;

    // Parameter information
    private String[][] pinfo = {
        {"bizsite_beanClass",              "String",       "Class name for the Component Bean"},
        {"bizsite_title",                  "String",       "Title for the app window"},
        {"bizsite_noExtraFrame",           "String",       "Set if you want applet inside browser window"},
        {"bizsite_postURL",                "url",          "Address to post the extracted informations"},
	{"bizsite_nextURL",                "url",          "Address to post the extracted informations"},
        {"bizsite_inCount",                "int",          "Number of input properties for the bean."},
        {"bizsite_outCount",               "int",          "Number of output properties for the bean."},
        {"in.I.method",                    "String",       "Getter method for the I property"},
        {"in.I.type",                      "String",       "Type of the I property, as String ( follows PAK naming)"},
        {"in.I.value",                     "String",       "String value for the I property"},
        {"out.I.method",                   "String",       "Setter method for the I property"},
        {"out.I.name",                     "String",       "Name of the I slot"},
        {"session",                        "String",       "Explicit session"},
        {"cookies.count",                  "int",          "Number of cookies, will be used in post. NIY"},
        {"cookies.I.name",                 "String",       "Cookie name. NIY"},
        {"cookies.I.value",                "String",       "Cookie value. NIY"},
    };
    
    public SimpleBeanJApplet11()  {
        self = this;
        notifier = new Notifier( this );
    }
    public void addObserver( Observer o )   {
        notifier.addObserver(o);
    }
    public void deleteObserver( Observer o )    {
        notifier.deleteObserver( o );
    }
    public void deleteObservers( )      {
        notifier.deleteObservers( );
    }
    /**
     * Order matters: setProperties loads the bean through getApplicationBean, which also
     * subscribes it if it is an Observer, so the later notifier.changed reaches the bean after its
     * inputs are set; setDimensions fills compSize before initComponents reads it.
     */
    public void init()  {
        setProperties( getApplicationBean() );
        setDimensions();
        initComponents();
        notifier.changed();
        repaint();
    }
    /**
     * The background is copied from the bean on every paint; while the bean is null,
     * getApplicationBean attempts to load it again.
     */
    public void paint( Graphics g ) {
        super.paint(g);
        setBackground( getApplicationBean().getBackground() );
    }
    public void update( Graphics g )    {
        paint( g );
    }
    /**
     * The bean's preferred size is used as is when the expendable parameter is "T", otherwise each
     * side is capped. For example, a preferred size of 800x300 gives dw=625 and dh=300, an applet
     * size of 725x450 and compSize of 645x325.
     */
    public void setDimensions()    {
        Dimension     compPrefSize;
        int           dw, dh;
        
        compPrefSize = getApplicationBean().getPreferredSize();
        System.out.println(">Bean Prefered size="+compPrefSize);
        dh = getCancelButton().getSize().height;
        dw = compPrefSize.width;
        dh = compPrefSize.height;
        if(! isExpandable() )  {
            dw = compPrefSize.width < 625 ? compPrefSize.width : 625;
            dh = compPrefSize.height < 445 ? compPrefSize.height : 445;
        }
        System.out.println(">Current bean panel size: w=" + dw+", h="+dh );
        // Leaves 100 pixels of width and 150 of height around the bean area for the buttons and
        // borders.
        getMainFrame().setSize( dw+100, dh + 150 );
        compSize = new Dimension( dw + 20, dh + 25  );
    }
    /**
     * The applet itself acts as the frame, so sizing and the content pane apply to the applet.
     */
    public  JApplet getMainFrame()  {
        return this;
    }
    /**
     * Created on first call and reused afterwards, so the listener is attached only once; the
     * other button getters follow the same pattern.
     */
    public JButton getCreateButton()    {
        if( createButton != null) return createButton;
        createButton = new JButton();
        createButton.setText("Create");
        createButton.setName("Create");
        createButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e ) {
                 createButtonActionPerformed( e );
             }
         });
        return createButton;
    }
    public JButton getCompleteButton()    {
        if( completeButton != null) return completeButton;
        completeButton = new JButton();
        completeButton.setText("Complete");
        completeButton.setName("Complete");
        completeButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e ) {
                 completeButtonActionPerformed( e );
             }
         });
        return completeButton;
    }
    public JButton getSaveButton()    {
        if( saveButton != null) return saveButton;
        saveButton = new JButton();
        // The visible label is "Update" while the component name stays "Save".
        saveButton.setText("Update");
        saveButton.setName("Save");
        saveButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e ) {
                 saveButtonActionPerformed( e );
             }
         });
        return saveButton;
    }
    public JButton getCancelButton()    {
        if( cancelButton != null) return cancelButton;
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        cancelButton.setName("Cancel");
        cancelButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e ) {
                 cancelButtonActionPerformed( e );
             }
         });
        return cancelButton;
    }
    public JPanel getPanel()    {
        if(panel != null) return panel;
        panel = new JPanel();
        return panel;
    }
    public JScrollPane getScrollPane()    {
        if(scrollPane != null) return scrollPane;
        scrollPane = new JScrollPane( getPanel() );
        return scrollPane;
    }

    /**
     * Builds a scroll pane over a FlowLayout wrapper that holds a GridBag panel: row 0 carries the
     * bean in its own scroll pane, row 1 the buttons. Whether bizsite_taskNameE is present picks
     * the button set, Update and Complete when it is set, Create otherwise.
     */
    private void initComponents() { // GEN-BEGIN:initComponents
        JPanel bp;
        Container bb = new JPanel();
        bb.setLayout( new FlowLayout() );
        bp = new JPanel();
        bb.add( bp );
        JScrollPane  scrollPane = new JScrollPane( bb );
        getMainFrame().getContentPane().add( scrollPane );
        bp.setBounds(0,0, compSize.width, compSize.height);

        bp.setLayout( new GridBagLayout() );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 10, 2, 10);

        gbc.gridy = 1;
        int countButton = 1;
        // Only the presence of the parameter is checked here; its value is read later by the
        // Update and Complete handlers.
        if( getParameter("bizsite_taskNameE") != null)  {
            countButton = 2;
        }
        if(countButton == 2)    {
            // add "Save Task" and "Save&Complete Task"
            gbc.gridx = 0 ;
            gbc.anchor = GridBagConstraints.WEST;
            bp.add( getSaveButton(), gbc );
            gbc.gridx = 1 ;
            gbc.anchor = GridBagConstraints.WEST;
            bp.add( getCompleteButton(), gbc );
        }   else {
            // add "Create Task"
            gbc.gridx = 0 ;
            gbc.anchor = GridBagConstraints.WEST;
            bp.add( getCreateButton(), gbc );
        }
        // add "Cancel"
        gbc.gridx = countButton ;
        gbc.anchor = GridBagConstraints.WEST;
        bp.add( getCancelButton(), gbc );

        JScrollPane sp1 = new JScrollPane( getApplicationBean() );
        gbc.gridy = 0 ;
        gbc.gridx = 0 ;
        // Spans every button column so the bean sits centered above them; with Update and Complete
        // present this is 3.
        gbc.gridwidth = countButton + 1;    // 1(Save) + 1(Complete) + 1(Cancel)
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.NONE;
        bp.add( sp1, gbc );
    }   // GEN-END:initComponents
    /**
     * Leaves without posting anything.
     */
    private final void cancelButtonActionPerformed( java.awt.event.ActionEvent evt ) { // GEN-FIRST:event_cancelButtonActionPerformed
        getOut();
    } // GEN-LAST:event_cancelButtonActionPerformed
    /**
     * Posts only when the bean's values could be read, and navigates away only when the post went
     * through; otherwise the user stays on the page. A decode failure leaves taskName null, and it
     * is then not posted.
     */
    private final void saveButtonActionPerformed( java.awt.event.ActionEvent evt ) { // GEN-FIRST:event_saveButtonActionPerformed
        Hashtable   postedParam;
        postedParam = getPostParameters();
        if(postedParam != null) {
            // add to hashtable
            String taskNameE = getParameter("bizsite_taskNameE");
            String taskName = null;
            try {
                taskName = HexDecoder.decode( taskNameE );
            } catch(Exception e){}
            if( taskName != null ) postedParam.put( "bizsite_taskName", taskName );
            postedParam.put( "bizsite_taskNameE", taskNameE ); // hex encoded - no space
            postedParam.put( "bizsite_saveTask" , "Save");
            // The page is left only when post returned true; otherwise the user stays with the
            // bean's current values.
            if( post( postedParam ) ) getOut();
        }
    } // GEN-LAST:event_saveButtonActionPerformed
    /**
     * Same flow as Update, except that the decode runs before the null check and the form is
     * marked with bizsite_completeTask instead of bizsite_saveTask.
     */
    private final void completeButtonActionPerformed( java.awt.event.ActionEvent evt ) {
        Hashtable   postedParam;
        postedParam = getPostParameters();
        String taskNameE = getParameter("bizsite_taskNameE");
        String taskName = null;
        try {
            taskName = HexDecoder.decode( taskNameE );
        } catch(Exception e){}
        if(postedParam != null) {
            if( taskName != null ) postedParam.put( "bizsite_taskName", taskName );
            // Like Update, this button appears only when bizsite_taskNameE exists, so the put
            // receives a non-null value.
            postedParam.put( "bizsite_taskNameE", taskNameE ); // hex encoded - no space
            postedParam.put( "bizsite_completeTask" , "Complete");
            if( post( postedParam ) ) getOut();
        }
    }
    /**
     * Marks the form with bizsite_createInstance and adds the template name both encoded and
     * decoded; each is added only when non-null because Hashtable rejects null values.
     */
    private final void createButtonActionPerformed( java.awt.event.ActionEvent evt ) {
        Hashtable   postedParam;
        postedParam = getPostParameters();
        if(postedParam != null) {
            postedParam.put( "bizsite_createInstance"   , "Create");
            String templateNameE = getParameter("bizsite_templateNameE");
            String templateName = null;
            try {
                templateName = HexDecoder.decode( templateNameE );
            } catch(Exception e){}
            if( templateNameE != null ) postedParam.put( "bizsite_templateNameE"    , templateNameE); // hex encoded - no space
            if( templateName != null ) postedParam.put( "bizsite_templateName"     , templateName );
            if( post( postedParam ) ) getOut();
        }
    }
    
    /**
     * Asks the browser context to show bizsite_nextURL; a malformed value is printed and the
     * applet stays on the page.
     */
    private final void getOut() {
        try {
            getAppletContext().showDocument( new URL(getParameter("bizsite_nextURL")) );
        } catch (MalformedURLException e)    {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the post failed, so that the caller stays on the page.
     */
    private final boolean post( Hashtable postedParam )   {
        // Only success matters here: the response stream is closed without its body being read.
        String url = getParameter("bizsite_postURL");
        InputStream is = post( url, postedParam);
        if( is == null ) return false;
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Builds the form for a submit: bizsite_session, when the page gives one, plus one
     * bizsite_hexEncoded.<name> entry per non-null output slot. A slot whose encoding fails is
     * dropped silently. It reads the applicationBean field directly, so the bean must already be
     * loaded by init.
     */
    private final Hashtable getPostParameters()   {
        // Returns null as a whole when any getter fails, which makes the button handlers skip
        // posting.
        System.out.println("--- Save ---");
        String[] subValues;
        subValues = getSubmitProperties( applicationBean );
        if(subValues == null) {
            System.out.println("*** Submited Properies=NULL");
            return null;
        }
        System.out.println("\nSubmit Properties:");
        for(int i=0; i< subValues.length; i++) {
            System.out.println(i+"> "+subValues[i]);
        }
        Hashtable   postedParam = new Hashtable();

        String session = getParameter("session");
        // The session is passed on unchanged when the page provides one.
        if( session != null ) postedParam.put( "bizsite_session", session );

        // The array index is the slot number, so the form name comes from the matching out.N.name
        // parameter.
        for (int count = 0; count < subValues.length; count++) {
            String item = subValues[count];
            if (item == null) continue;
            try {
                // For example, with out.0.name set to amount, slot 0 is posted as
                // bizsite_hexEncoded.amount; a missing name turns into the text "null" in the key.
                postedParam.put( "bizsite_hexEncoded."+getPropertyName(count)
                    , HexEncoder.encode(item) );
            } catch(Exception e)    {
            }
        }
        return postedParam;
    }
    //===================================================
    // instantiate the named class and return it as a JComponent
    JComponent loadJClass( String className ) {
        try {
            ClassLoader cl;
            Class beanClass = null;
            // Falls back to Class.forName when this class came from the bootstrap loader.
            cl = getClass().getClassLoader();   // null for the bootstrap loader
            
            if(cl == null)  {
                beanClass = Class.forName( className );
            }   else {
                beanClass = cl.loadClass( className );
            }
            // The class needs an accessible no-argument constructor; a load or instantiation
            // failure prints a trace and ends in null.
            return (JComponent) beanClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    //===================================================
    // load the bean named by bizsite_beanClass once
    JComponent getApplicationBean()  {
        // Cached once loaded; a null result means the next call tries to load the class again.
        if(applicationBean != null) return applicationBean;
        String beanClass = getParameter("bizsite_beanClass");
        if(beanClass == null) {
            // Used as the class name when the page gives no bizsite_beanClass.
            beanClass = "PerformerBean"; // default customizer
            System.out.println("Set default customizer");
        }
        applicationBean = loadJClass( beanClass );
        // Subscribing here lets the notifier.changed call at the end of init reach the bean.
        if ( applicationBean instanceof Observer ) {
            addObserver( (Observer) applicationBean );
        }
        return applicationBean;
    }
    
    //========= Property Level =============================
    private final void setProperties(Object bean) {
        // For each slot from 0 to bizsite_inCount minus 1, the setter named by in.N.method is
        // looked up with the class from in.N.type and invoked with in.N.value converted to that
        // class. For example, in.0.method=setAmount, in.0.type=LONG and in.0.value=42 call
        // setAmount with a Long 42. getMethod needs an exact match, so a setter taking primitive
        // long is not found; a failing slot is printed and the loop moves on.
        try {
            int inCount = getInCount();
            for(int i=0; i<inCount; i++) {
                Class[] parameterType = {getInputSlotPropertyType(i)};
                Object[] args = {getInputSlotProperty(i)};
                try {
                    System.out.println("Setting values to Bean: "+getPropertySetter(i));
                    bean.getClass().getMethod( getPropertySetter(i), parameterType).invoke(bean, args);
                } catch (NoSuchMethodException e)   {
                    e.printStackTrace();
                } catch (Exception e)		{
                    e.printStackTrace();
                }	
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns one string per out slot, in slot order. A slot holds null when its getter returns
     * null or its type is unknown, but any exception from reflection abandons all slots and
     * returns null.
     */
    String[] getSubmitProperties( Object bean )   {
        String[] subValues;
        String   functionName = null;
        try {
            int outCount = getOutCount();
            subValues = new String[outCount];
            for(int i=0; i<outCount; i++) {
                functionName = getPropertyGetter(i);
                System.out.println("Getting Properties from Bean: "+functionName+"()");
                // The getter must be a public method that takes no arguments.
                Object o = bean.getClass().getMethod( functionName, null ).invoke(bean, null);
                if( o == null )  {
                    subValues[i] = null;
                    System.out.println("*** Method:'"+functionName+"' return NULL value.");
                    continue;
                }
                Class ptype = getOutputSlotPropertyType( i );
                if( ptype == null )  {
                    subValues[i] = null;
                    System.out.println("*** PropertyType = NULL");
                    continue;
                }
                
                // OBJECT slots are serialized through ObjectConverter, mirroring the decodeValue
                // call that convert uses for inputs; every other type uses toString.
                if( ptype.equals( Object.class ) ) {
                    String str = ObjectConverter.encodeValue( o );
                    subValues[i] = str;
                    System.out.println("SET: ("+i+") = "+str);
                }   else {
                    subValues[i] = toString( o );
                    System.out.println("SET: ("+i+") = "+toString( o ));
                }
            }
            return subValues;
        } catch (java.lang.NoSuchMethodException e)   {
            System.out.println("*** Method:'"+functionName+"' can not be invoked.");
            e.printStackTrace();
        } catch (Exception e)		{
            System.out.println("*** Exception occurred inside the method:'"+functionName+"'.");
        }
        return null;
    }
    /**
     * A missing or non-numeric count gives 0, so no input slots are set.
     */
    int getInCount()    {
        return string2Int( getParameter("bizsite_inCount"));
    }
    /**
     * A missing or non-numeric count gives 0, which yields an empty array and a form holding at
     * most the session.
     */
    int getOutCount()    {
        return string2Int( getParameter("bizsite_outCount"));
    }
    /**
     * Only the exact value "T" counts; anything else, or no parameter, keeps the size cap.
     */
    boolean isExpandable()    {
        String ex = null;
        try {
            ex = getParameter("expendable");
            if(ex != null) {
                if( ex.equals("T")) return true;
            }
        } catch (Exception e)   {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Converts in.N.value to the class named by in.N.type; any failure gives null, which is then
     * passed to the setter.
     */
    private Object getInputSlotProperty(int i)  {
        try {
            return convert( getParameter("in."+i+".value"), getInputSlotPropertyType(i));
        } catch (Exception e)		{
            e.printStackTrace();
            return null;
        }	
    }
    private Object getOutputSlotProperty(int i)  {
        try {
            return convert( getParameter("out."+i+".value"), getOutputSlotPropertyType(i));
        } catch (Exception e)		{
            e.printStackTrace();
            return null;
        }	
    }
    /**
     * Reads the getter method name for output slot N from out.N.method.
     */
    private String getPropertyGetter(int i)  {
        try {
            return getParameter("out."+i+".method" );
        } catch (Exception e)		{
            e.printStackTrace();
            return null;
        }	
    }
    /**
     * Reads the form field name for output slot N from out.N.name.
     */
    private String getPropertyName(int i)  {
        try {
            return getParameter("out."+i+".name" );
        } catch (Exception e)		{
            e.printStackTrace();
            return null;
        }	
    }
    /**
     * Reads the setter method name for input slot N from in.N.method.
     */
    private String getPropertySetter(int i)  {
        try {
            return getParameter("in."+i+".method" );
        } catch (Exception e)		{
            e.printStackTrace();
            return null;
        }	
    }
    /**
     * An unknown or missing in.N.type yields null.
     */
    private Class getInputSlotPropertyType(int i)  {
        try {
            return getPAKType(getParameter("in."+i+".type" ));
        } catch (Exception e)		{
            e.printStackTrace();
            return null;
        }	
    }
    /**
     * An unknown or missing out.N.type yields null, which makes getSubmitProperties store null for
     * that slot.
     */
    private Class getOutputSlotPropertyType(int i)  {
        try {
            return getPAKType(getParameter("out."+i+".type" ));
        } catch (Exception e)		{
            e.printStackTrace();
            return null;
        }	
    }

    /* =====================================================================================
     * Utility functions
     * =====================================================================================*/
    //=====================================================
    public InputStream post( String postURL, Hashtable postedParam )   {
        // Sends the table as a form-encoded request body and returns the response stream. Any
        // exception, including the IOException that HttpURLConnection raises for an HTTP error
        // status, is printed and gives null.
        try {
            URL url = new URL(postURL);
            System.out.println("URL="+url);
            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // set up some properties of the connection
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            DataOutputStream  dos = new DataOutputStream (connection.getOutputStream ());
            // writeBytes keeps only the low byte of each char, which is lossless here because
            // URLEncoder output is ASCII.
            dos.writeBytes (encodeURL(postedParam));
            dos.flush();
            dos.close();
            return connection.getInputStream();
        } catch (Exception e)  {
            e.printStackTrace();
        }
            return null;
    }
    //=====================================================
    // name=value&name1=value1
    String encodeURL( Hashtable postedParam )   {
        // Joins pairs with "&" and no leading separator, in the Hashtable's enumeration order
        // rather than insertion order. For example, {a=1, b="x y"} gives a=1&b=x+y or b=x+y&a=1.
        StringBuffer    sb = new StringBuffer();
        Enumeration keys = postedParam.keys();
        boolean skip = true;
        while( keys.hasMoreElements() ) {
            String key = (String) keys.nextElement();
            String val = toString( postedParam.get( key ) );
            if ( skip ) skip = false; else sb.append("&");
            sb.append( URLEncoder.encode(key) ).append("=").append(URLEncoder.encode(val));
        }
        return sb.toString();
    }
    //=====================================================
    int string2Int( String v)    {
        // A null value gives 0 silently; non-numeric text prints a trace and also gives 0.
        try {
            if(v == null) return 0;
            return Integer.parseInt( v );
        } catch (NumberFormatException e)  {
            e.printStackTrace();
        }
        return  0;
    }
    /**
     * @param o  object to be converted into String
     */
    private final String toString( Object o )   {
        // Throws NullPointerException on null; callers pass non-null values, and Hashtable values
        // cannot be null.
        return o.toString();
    }

    /**
     * Builds a value of the requested class from parameter text. Any exception yields null, as
     * does a class not listed here.
     */
    private final Object convert( String from, Class toCls )  {
        try {
            if( toCls.equals( Boolean.class ) 
                    || toCls.equals( boolean.class ))   {
                // The Boolean constructor yields true only for "true" in any letter case; any
                // other text gives false.
                return new Boolean( from );
            }   else if( toCls.equals( Byte.class ) 
                    || toCls.equals( byte.class )) {
                return new Byte( from );
            }   else if( toCls.equals( Character.class )
                    || toCls.equals( char.class )) {
                // Takes the first character; empty text gives null.
                return from.length()<=0 ? null : new Character( from.charAt(0) );
            }   else if( toCls.equals( Short.class )
                    || toCls.equals( short.class )) {
                return new Short( from );
            }   else if( toCls.equals( Integer.class )
                    || toCls.equals( int.class )) {
                return new Integer( from );
            }   else if( toCls.equals( Float.class )
                    || toCls.equals( float.class )) {
                return new Float( from );
            }   else if( toCls.equals( Long.class )
                    || toCls.equals( long.class )) {
                return new Long( from );
            }   else if( toCls.equals( Double.class )
                    || toCls.equals( double.class )) {
                return new Double( from );
            }   else if( toCls.equals( String.class )) {
                // String slots are hex-decoded rather than used as raw text.
                return HexDecoder.decode(  from );
            }   else if( toCls.equals( File.class )) {
                return new File(  from );
            }   else if( toCls.equals( URL.class )) {
                return new URL(  from );
            }   else if( toCls.equals( Object.class )) {
System.out.println("=========");
System.out.println("Encoded Str=>"+from+"<--");
                // OBJECT slots are rebuilt by ObjectConverter from their encoded text.
                Object o = ObjectConverter.decodeValue( from );
                System.out.println("Object is "+o);
System.out.println("=========");
                return o;
            }
        } catch( Exception e )  {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Names are matched exactly and case-sensitively in upper case; a null or unknown name gives
     * null, and the unknown case is also printed.
     */
    private final Class getPAKType( String str )    {
        if( str == null ) return null;
        if( str.equals("LONG")) {
            return Long.class;
        } else if( str.equals("DOUBLE")) {
            return Double.class;
        } else if( str.equals("STRING")) {
            return String.class;
        } else if( str.equals("BOOLEAN")) {
            return Boolean.class;
        } else if(   str.equals("URL")) {
            return URL.class;
        } else if(   str.equals("OBJECT")) {
            return Object.class;
        } else {
            System.out.println("*** UNKNOWN Class Type: "+str);
            return null;
        }
    }
    //=====================================================
    public String getAppletInfo() {
        return "Simple Component Bean applet, developer@vendor.example";
    }
    //=====================================================
    public String[][] getParameterInfo() {
        return pinfo;
    }
    //=====================================================
    static class Notifier extends Observable    {
        /**
         * The applet whose self field is passed to observers.
         */
        private final SimpleBeanJApplet11     owner;
        Notifier( SimpleBeanJApplet11 from )    {
            owner = from;
        }
        public void changed()   {
            // Observable sends nothing unless setChanged comes first; clearChanged then resets the
            // flag so the next notification needs a new setChanged.
            setChanged();
            notifyObservers( owner.self );
            clearChanged();
        }
    }
}
