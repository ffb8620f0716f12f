/*
 * Hosts an AWT component bean inside an applet, loading the bean class reflectively from an applet
 * parameter and filling it with typed values from the in.N parameters. The bean is shown in a
 * scroll pane above a button row: Create, or Update and Complete, followed by Cancel. init runs
 * the steps in a fixed order: setProperties (which triggers the bean load), setDimensions and
 * initComponents, then a notification to observers. A button press reads values back through the
 * out.N getters, hex-encodes them into a form, and posts it URL-encoded to bizsite_postURL. When a
 * reply arrives, the browser is sent to bizsite_nextURL. Beans that implement Observer are
 * registered automatically and receive the applet itself as the notification argument.
 */
package com.zalrador.BizSite.applet;

import com.zalrador.BizSite.util.ObjectConverter;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/** This is an adapter from Applet to Component JavaBeans.
 */

public class SimpleBeanApplet extends java.applet.Applet {

    /**
     * Set to this applet in the constructor; Notifier hands it to every observer as the update
     * argument.
     */
    Applet self=null;
    /**
     * Cached by getApplicationBean after the first successful load; stays null while loading
     * fails, so later calls retry the load.
     */
    Component applicationBean;
    Dimension compSize;

    String message;

    private Button saveButton;
    private Button cancelButton;
    private Button createButton;
    private Button completeButton;

    private Label priorityLabel;
    private Choice priorityChoice;

    private Panel panel;
    private ScrollPane scrollPane;

    private ScrollPane mainScrollPane;
    private Panel mainPanel;

    /**
     * Created in the constructor rather than in init, because getApplicationBean, which init
     * triggers, already calls addObserver on it.
     */
    private Notifier notifier=null;
    // Where the bean will show up. If "useFrame"
    // is false, this will be "this" applet.
    Container mainFrame;
    boolean useFrame=false;

    /** Parameter descriptions returned by getParameterInfo().
    */
     private String pinfo[][] = {
         { "bizsite_beanClass", "String", "Class name for the Component Bean"} ,
         { "bizsite_title", "String", "Title for the app window"},
         { "bizsite_noExtraFrame", "String", "Set if you want applet inside browser window"},
         { "bizsite_postURL", "url", "Address to post the extracted informations"},
         { "bizsite_nextURL", "url", "Address to post the extracted informations"},
         { "bizsite_inCount", "int", "Number of input properties for the bean."},

         { "bizsite_outCount", "int", "Number of output properties for the bean."},

         { "in.I.method", "String", "Getter method for the I property"},
         { "in.I.type", "String", "Type of the I property, as String ( follows PAK naming)"},
         { "in.I.value", "String", "String value for the I property"},

         { "out.I.method", "String", "Setter method for the I property"},
         { "out.I.name", "String", "Name of the I slot"},

         { "session", "String", "Explicit session"},

         { "cookies.count", "int", "Number of cookies, will be used in post. NIY"},
         { "cookies.I.name", "String", "Cookie name. NIY"},
         { "cookies.I.value", "String", "Cookie value. NIY"},
         };



    /** The default customizer for this "Applet bean" is called
        "PerformerBean".
    */
    public SimpleBeanApplet() {
        self=this;
        // Must exist before init runs, since init both registers the bean as an observer and calls
        // notifier.changed.
        notifier=new Notifier(this);
    }

        /** Adds an event listener for this bean.
        */
    public void addObserver( Observer o ) {
        // Observers are notified once per init, after the GUI is built, with the applet as the
        // argument.
        notifier.addObserver( o );
    }

        /** Delete an event listener for this bean.
        */
    public void deleteObserver( Observer o ) {
        notifier.deleteObserver( o );
    }

    /**  Deleted all listeners for this bean.
        */
    public void deleteObservers() {
        notifier.deleteObservers();
    }


    /////////////////////////////////////////////////////////
    //////////// Applet standard methods
    /////////////////////////////////////////////////////////

    public void init() {
        // create the customizer and set it up with the relevant info
        setProperties(getApplicationBean());

        // set the dimensions
        setDimensions();

        // Build the GUI
        initComponents();

        // Notify Observers
        notifier.changed();

        // In case we're running as an Applet
        getMainFrame().repaint();
    }


    /**
     * After the normal paint, the applet takes the bean's background colour so the area around the
     * scroll pane matches it; this also loads the bean if paint runs before init has done so.
     */
    public void paint(Graphics g) {
        super.paint(g);
        setBackground(getApplicationBean().getBackground());
    }


    public void update(Graphics g) {
        // Calling paint directly skips AWT's default clearing of the area before painting.
        paint(g);
    }

    /**
     * Sizes the applet and scroll pane from the bean's preferred size, so the bean must be
     * loadable by this point.
     */
    public void setDimensions() {

        Dimension appletPrefSize = getApplicationBean().getPreferredSize();
        System.out.println ( ">Bean Prefered size=" + appletPrefSize);

        int cancelHeight=getCancelButton().getSize().height;

        int panelWidth = appletPrefSize.width;
        int panelHeight = appletPrefSize.height;

        // Unless the expendable parameter is "T", each dimension is capped separately: a preferred
        // size of 800 by 300 becomes a panel size of 625 by 300.
        if (! isExpandable()) {
         panelWidth =
           (appletPrefSize.width < 625 ? appletPrefSize.width : 625);

         panelHeight =
           (appletPrefSize.height < 445 ? appletPrefSize.height : 445);
        }

        System.out.println ( ">Current bean panel size: w=" + panelWidth + ", h="+ panelHeight );

        // Continuing the example, the applet becomes 725 by 450, since 100 is added to the width
        // and 150 to the height.
        getMainFrame().setSize(
                        panelWidth + 100,
                        panelHeight + 150);

        // Continuing the example, the scroll pane becomes 645 by 325; the extra 20 and 25 pixels
        // go around the bean's panel.
        getScrollPane().setSize(panelWidth + 20, panelHeight + 25);

    }

    ////////////////////////////////////////////////////
    ///////////// GUI components
    ///////////////////////////////////////////////////////

    public Container getMainFrame() {
        // Every layout and add call in initComponents and setDimensions targets the applet itself
        // through this method.
        return this;
    }

    /**
     * Like the other getters below, it builds the component once, caches it in its field and
     * returns the same instance afterwards; the listener forwards to the matching private handler.
     */
    public Button getCreateButton() {
        if (createButton != null) {
            return createButton;
        }
        createButton = new Button();
        createButton.setLabel("Create");
        createButton.setName("Create");
        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                createButtonActionPerformed(e);
            }
        });
        return createButton;
    }

    public Button getCompleteButton() {
        if (completeButton != null) {
            return completeButton;
        }
        completeButton = new Button();
        completeButton.setLabel("Complete");
        completeButton.setName("Complete");
        completeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                completeButtonActionPerformed(e);
            }
        });
        return completeButton;
    }

    /**
     * The visible label is "Update" while the component name is "Save"; the handler posts the
     * bizsite_saveTask marker.
     */
    public Button getSaveButton() {
        if (saveButton != null) {
            return saveButton;
        }
        saveButton = new Button();
        saveButton.setLabel("Update");
        saveButton.setName("Save");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveButtonActionPerformed(e);
            }
        });
        return saveButton;
    }

    public Button getCancelButton() {
        if (cancelButton != null) {
            return cancelButton;
        }
        cancelButton = new Button();
        cancelButton.setLabel("Cancel");
        cancelButton.setName("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(e);
            }
        });
        return cancelButton;
    }

    public Label getPriorityLabel() {
        if (priorityLabel != null) {
            return priorityLabel;
        }
        priorityLabel = new Label("Priority ");
        return priorityLabel;
    }

    /**
     * Entries are added in the order High, Medium, Low, so index 0 is High.
     */
    public Choice getPriorityChoice() {
        if (priorityChoice != null) {
            return priorityChoice;
        }
        priorityChoice = new Choice();
        priorityChoice.add("High");
        priorityChoice.add("Medium");
        priorityChoice.add("Low");
        return priorityChoice;
    }

    /**
     * Holds the bean; initComponents gives it a BorderLayout and places it inside the scroll pane.
     */
    public Panel getPanel() {
        if (panel != null) {
            return panel;
        }
        panel = new Panel();
        return panel;
    }

    public ScrollPane getScrollPane() {
        if (scrollPane != null) {
            return scrollPane;
        }
        scrollPane = new ScrollPane();
        return scrollPane;
    }

    private void initComponents() {
        // The grid has two rows: row 0 holds the scroll pane, and row 1 holds the buttons.
        getMainFrame().setLayout(new GridBagLayout());
        getPanel().setLayout(new BorderLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(2, 10, 2, 10);
        constraints.gridy = 1;

        // Counts the action buttons placed before Cancel: 1 (Create) when bizsite_taskNameE is
        // absent, and 2 (Update and Complete) when it is present.
        int buttons = 1;
        String check = getParameter("bizsite_taskNameE");
        if (check != null) {
            buttons = 2;
        }

        // create a task session
        if (buttons == 1) {
            constraints.gridx = 0;
            constraints.anchor = GridBagConstraints.WEST;
            getMainFrame().add(getCreateButton(), constraints);
        } else {
            constraints.gridx = 0;
            constraints.anchor = GridBagConstraints.WEST;
            getMainFrame().add(getSaveButton(), constraints);
            constraints.gridx = 1;
            constraints.anchor = GridBagConstraints.WEST;
            getMainFrame().add(getCompleteButton(), constraints);
        }

        // Cancel takes the column right after the last action button, which is column 1 or column
        // 2.
        constraints.gridx = buttons;
        constraints.anchor = GridBagConstraints.WEST;
        getMainFrame().add(getCancelButton(), constraints);

        // The panel uses BorderLayout and the bean is added without a constraint, so the bean
        // fills the centre region.
        getScrollPane().add(getPanel());
        getPanel().add(getApplicationBean());
        constraints.gridy = 0;
        constraints.gridx = 0;
        // Spans every button column, 2 or 3, so the scroll pane sits centred above the whole
        // button row.
        constraints.gridwidth = 1 + buttons;
        constraints.anchor = GridBagConstraints.NORTH;
        // With NONE, the scroll pane keeps the size that setDimensions gave it instead of
        // stretching to its cell.
        constraints.fill = GridBagConstraints.NONE;
        getMainFrame().add(getScrollPane(), constraints);
    }

    /////////////////////////////////////////////////////
    ///// UI code generating events
    /////////////////////////////////////////////////////

    private final void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Leaves without posting anything from the bean.
        getOut();
    }

    private final void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A null result means reading the bean failed; in that case nothing is posted and the page
        // stays.
        Hashtable hash = getPostParameters();
        if (hash != null) {
                // This value is non-null here, because the Update button is laid out only when
                // bizsite_taskNameE is present.
                String tmp=getParameter("bizsite_taskNameE");
                String tmpD=null;
                try {
                    // Any decoding exception is swallowed and leaves tmpD null, so only the
                    // encoded name is sent.
                    tmpD=com.zalrador.BizSite.util.HexDecoder.decode(tmp);
                } catch ( Exception ex ) { }
            if (tmpD!=null) hash.put("bizsite_taskName",tmpD);
            hash.put("bizsite_taskNameE",tmp);
            // The fixed marker entry records which button was used. The task name is sent still
            // encoded and, when it decodes, decoded.
            hash.put("bizsite_saveTask", "Save");
            // The page changes only when the post got a reply.
            if (post(hash))
                getOut();
        }
    }

    private final void completeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Unlike the save handler, the name is decoded before the null check, so decoding runs
        // even when nothing will be posted.
        Hashtable hash = getPostParameters();
            String tmp=getParameter("bizsite_taskNameE");
            String tmpD=null;
                try {
                tmpD=com.zalrador.BizSite.util.HexDecoder.decode(tmp);
        } catch ( Exception ex ) { }
        if (hash != null) {
            if (tmpD!=null) hash.put("bizsite_taskName",tmpD);
            hash.put("bizsite_taskNameE",tmp);
            // The fixed marker tells the receiver that Complete was pressed.
            hash.put("bizsite_completeTask", "Complete");
            if (post(hash))
                getOut();
        }
    }

    private final void createButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Hashtable hash = getPostParameters();
        if (hash != null) {
            // The fixed marker tells the receiver that Create was pressed.
            hash.put("bizsite_createInstance", "Create");
            String tmp= getParameter("bizsite_templateNameE");
            String tmpD=null;
                try {
                    tmpD=com.zalrador.BizSite.util.HexDecoder.decode(tmp);
                } catch ( Exception ex ) { }
            // Both template entries are optional, and Hashtable refuses null values, so each one
            // is added only when present.
            if (tmp!=null) hash.put("bizsite_templateNameE",tmp);
            if (tmpD!=null) hash.put("bizsite_templateName",tmpD);
            if (post(hash))
                getOut();
        }
    }

    /**
     * Asks the browser to replace the current page with bizsite_nextURL; a malformed address is
     * printed and the page stays.
     */
    private final void getOut() {
        try {
            getAppletContext().showDocument(
                new URL(getParameter("bizsite_nextURL")));
        } catch (MalformedURLException ex2) {
            ex2.printStackTrace();
        }
    }


    /////////////////////////////////////////////////////
    ///// Networking
    /////////////////////////////////////////////////////

    private final boolean post(Hashtable hash) {
        String postURL = getParameter("bizsite_postURL");
        // Calling post is what sends the form to bizsite_postURL. A null reply means the post
        // failed, and the caller stays on the page.
        InputStream in = post(postURL, hash);
        // Success means only that a response stream was opened; its body is closed without being
        // read.
        if (in == null) return false;
        try {
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return true;
    }


    /**
     * Builds the form fields from the bean's output values, with at most one entry per out slot,
     * plus the optional session.
     */
    private final Hashtable getPostParameters()  {
        System.out.println("--- Save ---");

        // Reads the cached field directly rather than through getApplicationBean, relying on init
        // having already loaded the bean.
        String[] values = getSubmitProperties(applicationBean);
        if (values == null) {
            System.out.println("*** Submited Properies=NULL");
            return null;
        }

        System.out.println("\nSubmit Properties:");
        for (int index=0;index<values.length;index++)
            System.out.println(index + "> " + values[index]);

        // Hexencode values
        Hashtable hash=new Hashtable();
        // Every slot entry added below carries a hex-encoded value under bizsite_hexEncoded.<out
        // name>. A null out name becomes the key suffix "null". A page without session posts no
        // bizsite_session.
        String session=getParameter("session");
        if (session!=null)
            hash.put("bizsite_session",session);

        // A slot whose value is null, or whose encoding throws, is left out of the form without
        // any error; the index i is the same one used for out.i.name.
        for (int i=0;i<values.length;i++) {
            String value=values[i];
            if (value!=null)
                try {
                    String encoded=com.zalrador.BizSite.util.HexEncoder.encode(value);
                    hash.put( "bizsite_hexEncoded." + getPropertyName(i),
                              encoded );
                } catch ( Exception ex ) { }
        }
        return hash;
    }

    ////////////////////////////////////////////////////
    ////////////// Bean Access
    ///////////////////////////////////////////////////////

    /** Returns bizsite_beanClass as a component.
        The bean should also implement
        java.util.Observer to get notifications
        when the applet is initialized.
    */
    Component loadClass(String className) {
        // The bean class is resolved through the applet's own class loader, so it comes from the
        // same codebase; when that loader is null, Class.forName is used instead.
        try {
            Class bc = null;
            ClassLoader loader = getClass().getClassLoader();
            if (loader == null) {
                bc = Class.forName(className);
            }
            else {
                bc = loader.loadClass(className);
            }
            // newInstance needs an accessible no-argument constructor, and the instance must be a
            // Component for the cast to succeed.
            Component b = (Component)bc.newInstance();
            return b;
        }
        catch (ClassNotFoundException ex1) {
            ex1.printStackTrace();
        }
        catch (InstantiationException ex3) {
            ex3.printStackTrace();
        }
        catch (IllegalAccessException ex4) {
            ex4.printStackTrace();
        }
        // Reached after a class-not-found, instantiation or access failure; the stack trace is
        // printed and null is returned.
        return null;
    }


    Component getApplicationBean() {
        if (applicationBean != null) {
            return applicationBean;
        }
        String className = getParameter("bizsite_beanClass");
        // Without the parameter, the unqualified name PerformerBean is loaded.
        if (className == null) {
            className = "PerformerBean";
            System.out.println("Set default customizer");
        }
        applicationBean = loadClass(className);
        // Only beans that implement Observer are registered, which gives them the notification
        // that init sends.
        if ( (applicationBean!=null) && (applicationBean instanceof Observer) )
            addObserver( (Observer) applicationBean );
        return applicationBean;
    }

    /////////////////////////////////////////////////////
    //// Code to set the input values of the bean
    ////// from parameters
    ////////////////////////////////////////////////////////


    /*
     From this point on, we assume applicationBean is almost what
        this applet should save. This is applicationBean - it should
        get it's properties from what we "set".
    */

    private final void setProperties(Object bean) {

        // For each slot i from 0 up to bizsite_inCount, it calls the setter named by in.i.method
        // with in.i.value converted to in.i.type; for example, in.0.method=setAmount, type LONG
        // and value 42 call setAmount(Long 42).
        try {
            int valuesCount = getInCount();

            for (int i=0;i<valuesCount;i++) {
                // getMethod matches parameter types exactly, and getPAKType yields only wrapper
                // classes, so the bean's setter must be declared with, for example, Long rather
                // than long.
                Class mArgs[]= { getInputSlotPropertyType(i) };

                Object inArgs[] = {
                    getInputSlotProperty(i)
                };

                try {
                    System.out.println("Setting values to Bean: " + getPropertySetter(i) );
                    Method method = bean.getClass().getMethod(getPropertySetter(i),
                        mArgs );
                    method.invoke( bean, inArgs );
                }
                catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                } catch ( Exception ex ) {
                    // A failing slot is logged and the loop moves on, so the other slots are still
                    // set.
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex ) {
            ex.printStackTrace();
        }
    }


    /////////////////////////////////////////////////////
    //// Code to save the values of the bean
    ////// into parameters
    ////////////////////////////////////////////////////////

    String[] getSubmitProperties(Object bean) {
        // We have the main bean, we need to extract values.
        String curGet=null;

        // Returns one string per out slot, in index order, matching out.i.name in
        // getPostParameters.
        try {
            int valuesCount = getOutCount();
            String[] outValues = new String[valuesCount];

            for (int i=0;i<valuesCount;i++) {
                // handle the get case - we'll get class and run
                // the getter on it
                curGet=getPropertyGetter(i);
                System.out.println("Getting Properties from Bean: " + curGet  + "()");
                // Getters are looked up with no parameters, by the exact name in out.i.method.
                Method m = bean.getClass().getMethod( curGet,
                                                      null );
            Object o = m.invoke( bean, null );
                // A null from the getter leaves a null entry, which getPostParameters then skips.
                if (o==null) {
                    outValues[i]=null;
                    System.out.println("*** Method:'" + curGet + "' return NULL value.");
                } else {
                    // The out.i.type parameter decides the format: OBJECT values go through
                    // ObjectConverter, while other known types use toString.
                    Class propertyType=getOutputSlotPropertyType(i);
                    if (propertyType==null) {
                        outValues[i]=null;
                        System.out.println("*** PropertyType = NULL");
                    } else if (propertyType.equals(Object.class)) {
                        // Object properties are encoded into a string
                        String result= ObjectConverter.encodeValue(o);
                        outValues[i]=result;
                        System.out.println("SET: (" + i + ") = " + result );

                    } else {
                        outValues[i] = toString(o);
                        System.out.println("SET: (" + i + ") = " + toString(o) );
                    }

            }
                    }

            // Reached only when every getter succeeded.
            return outValues;

        } catch (NoSuchMethodException ex) {
            System.out.println("*** Method:'" + curGet +"' can not be invoked.");
            ex.printStackTrace();
        } catch ( Exception ex ) {
            System.out.println("*** Exception occurred inside the method:'" + curGet +"'.");
        }
        // Reached after any exception: a single failing getter discards all values, so
        // getPostParameters returns null and nothing is posted.
        return null;
    }

    /////////////////////////////////////////////////////
    //// Parameter access - for each property xx
    //// in[xx].
    /////////////////////////////////////////////////

    int getInCount() {
        // A missing or non-numeric count becomes 0 through string2Int, so no input slots are
        // processed.
        int valuesCount=string2Int(getParameter("bizsite_inCount"));
            return valuesCount;
        }

    int getOutCount() {
        int valuesCount=string2Int(getParameter("bizsite_outCount"));
        return valuesCount;

    }

    /**
     * The parameter name is read as spelled, and only the exact string "T" enables the larger
     * size.
     */
    boolean isExpandable() {
        try {
            String parameter = getParameter("expendable");
            if (parameter!=null)
                if (parameter.equals("T"))
                    return true;
        } catch ( Exception ex ) {
                ex.printStackTrace();
        }
        return false;
    }

    /**
     * Converts in.i.value to the class named by in.i.type; any failure gives null, which is then
     * passed to the setter as its argument.
     */
    private Object getInputSlotProperty(int i) {
        try {
            return convert( getParameter("in." + i + ".value"),
                 getInputSlotPropertyType(i));
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Mirrors getInputSlotProperty, reading out.i.value and out.i.type.
     */
    private Object getOutputSlotProperty(int i) {
        try {
            return convert( getParameter("out." + i + ".value"),
                 getOutputSlotPropertyType(i));
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The getter name for out slot i comes from out.i.method.
     */
    private String getPropertyGetter(int i) {
        try {
            return getParameter("out." + i + ".method");
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The result becomes the suffix of the bizsite_hexEncoded form key.
     */
    private String getPropertyName(int i) {
        try {
            return getParameter("out." + i + ".name");
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The setter name for in slot i comes from in.i.method.
     */
    private String getPropertySetter(int i) {
        try {
            return getParameter("in." + i + ".method");
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return null;
        }
    }

    private Class getInputSlotPropertyType(int i) {
        try {
            return getPAKType( getParameter("in." + i + ".type") );
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Besides choosing a type, a null result makes getSubmitProperties store null for that slot.
     */
    private Class getOutputSlotPropertyType(int i) {
        try {
            return getPAKType( getParameter("out." + i + ".type") );
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return null;
        }
    }



    ///////////////////////////////////////////////////
    /////////////////////// TRANSFER STATES
    //////////////////////////////////////////////


    public InputStream post(String urlStr, Hashtable parameters ) {
        // Returns the response stream, or null after any exception, such as a bad address, an
        // unreachable host or an HTTP error status that makes getInputStream throw.
        try {
            URL url=new URL(urlStr);
            System.out.println("URL=" + url);
            URLConnection conn = url.openConnection();
            conn.setDoInput(true);
            // Output must be enabled before getOutputStream is called, or the request body cannot
            // be written.
            conn.setDoOutput(true);
            // This content type matches the name=value&name=value body built by encodeURL.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes(encodeURL(parameters));
            out.flush();
            out.close();
            // Opening the input stream completes the request; reading and closing the stream is
            // left to the caller.
            return conn.getInputStream();
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Joins the pairs with '&' in Hashtable enumeration order, which is unspecified; for example,
     * the pair a b and x&y becomes a+b=x%26y.
     */
    String encodeURL(Hashtable parameters) {
        StringBuffer sb=new StringBuffer();

        boolean firstElement=true;
        for( Enumeration names= parameters.keys(); names.hasMoreElements(); ) {
            String name=(String)names.nextElement();
            String value=toString(parameters.get(name));
            if (firstElement) firstElement=false;
            else sb.append("&");
            // The one-argument URLEncoder.encode uses the platform's default character set for
            // both the name and the value.
            sb.append(URLEncoder.encode(name)).append("=").append(URLEncoder.encode(value));
        }
        return sb.toString();
    }

    ///////////////////////////////////////////////////
    /////////////////////// Utils - move to class !
    ////////////////////////////////////////////////////

    int string2Int(String s) {
        // Null and non-numeric input both give 0; for example, "3" gives 3 and "3x" gives 0 after
        // printing the stack trace.
        try {
            if (s==null) return 0;
            return Integer.parseInt(s);
        } catch(NumberFormatException ex ) {
            ex.printStackTrace();
            return 0;
        }
    }

    private final String toString(Object v) {
        return v.toString();
    }

    /**
     * Builds a value of the requested class from the parameter string, accepting either the
     * wrapper or the primitive class; a parse failure, a null type or an unlisted class gives
     * null.
     */
    private final Object convert(String v, Class type) {
        try {
            if (type.equals(Boolean.class) ||
                type.equals(boolean.class))
                return new Boolean(v);
            if (type.equals(Byte.class) ||
                type.equals(byte.class))
                return new Byte(v);
            if (type.equals(Character.class) ||
                type.equals(char.class))
                return (v.length() > 0 ? new Character(v.charAt(0)) : null);
            if (type.equals(Short.class) ||
                type.equals(short.class))
                return new Short(v);
            if (type.equals(Integer.class) ||
                type.equals(int.class))
                return new Integer(v);
            if (type.equals(Float.class) ||
                type.equals(float.class))
                return new Float(v);
            if (type.equals(Long.class) ||
                type.equals(long.class))
                return new Long(v);
            if (type.equals(Double.class) ||
                type.equals(double.class))
                return new Double(v);
            if (type.equals(String.class))
                return com.zalrador.BizSite.util.HexDecoder.decode(v);
            if (type.equals(File.class))
                return new File(v);
            if (type.equals(URL.class))
                return new URL(v);
            if (type.equals(Object.class))
                {
                    System.out.println("=========");
                    System.out.println("Encoded Str=>"+v+"<--");
                    // OBJECT values are rebuilt by ObjectConverter, the counterpart of encodeValue
                    // in getSubmitProperties.
                    Object o= ObjectConverter.decodeValue(v);
                    System.out.println("Object is "+o);
                    System.out.println("=========");
                    return o;
                }
        } catch ( Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the six upper-case type names to wrapper or reference classes; matching is
     * case-sensitive, so "long" is logged as unknown and gives null.
     */
    private final Class getPAKType(String t) {
        if (t == null) {
            return null;
        }
        if ( t.equals("LONG") )
           return Long.class;
        if ( t.equals("DOUBLE") )
           return Double.class;
        if ( t.equals("STRING") )
           return String.class;
        if ( t.equals("BOOLEAN") )
           return Boolean.class;
        if ( t.equals("URL") )
           return URL.class;
        if ( t.equals("OBJECT") )
           return Object.class;

        System.out.println("*** UNKNOWN Class Type: " + t);
        return null;
    }


    public String getAppletInfo() {
        return "Simple Component Bean applet, support@applet-vendor.example";
    }

    /** Returns an array of parameters for this applet.
    */
    public String[][] getParameterInfo() {
        // Returns the field itself, not a copy.
        return pinfo;
    }

    /**
     * Observable ignores notifyObservers until setChanged has been called, and setChanged is
     * protected, so this subclass exposes a single changed call that does both.
     */
    static class Notifier extends Observable {
        private final SimpleBeanApplet owner;
        Notifier(SimpleBeanApplet a) {
            owner=a;
        }
        public void changed() {
            setChanged();
            // Observers receive the applet itself as the argument, not the Notifier.
            notifyObservers(owner.self);
            clearChanged();
        }
    }
}
