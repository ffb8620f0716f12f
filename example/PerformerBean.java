import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
   The example page's bean: the applets load it when the page gives no
   "bizsite_beanClass". It shows a labelled field for each property.

   The setters take the classes that the applets' types name ( Long for
   LONG, Object for OBJECT ). A getter throws when its field holds no
   valid value, and the applet then posts nothing. The OBJECT property
   is shown, not edited.
 */
public class PerformerBean extends JComponent implements Observer {
    private final JTextField subject = new JTextField( 20 );
    private final JTextField count = new JTextField();
    private final JTextField amount = new JTextField();
    private final JCheckBox approved = new JCheckBox();
    private final JTextField link = new JTextField();
    private final JLabel due = new JLabel();
    private final JLabel host = new JLabel( "Not hosted yet" );
    private Object dueValue;

    public PerformerBean() {
        setLayout( new GridLayout( 0, 2, 8, 4 ) );
        add( new JLabel( "Subject" ) );   add( subject );
        add( new JLabel( "Count" ) );     add( count );
        add( new JLabel( "Amount" ) );    add( amount );
        add( new JLabel( "Approved" ) );  add( approved );
        add( new JLabel( "Link" ) );      add( link );
        add( new JLabel( "Due" ) );       add( due );
        add( new JLabel( "Host" ) );      add( host );
        host.setName( "host" );
    }

    /** The applet notifies its observers at init, with itself.
     */
    public void update( Observable notifier, Object applet ) {
        host.setText( applet.getClass().getSimpleName() );
    }

    public void setSubject( String s ) { subject.setText( s ); }
    public String getSubject() { return subject.getText(); }

    public void setCount( Long n ) { count.setText( String.valueOf( n ) ); }
    public Long getCount() { return Long.valueOf( count.getText().trim() ); }

    public void setAmount( Double d ) { amount.setText( String.valueOf( d ) ); }
    public Double getAmount() { return Double.valueOf( amount.getText().trim() ); }

    public void setApproved( Boolean b ) { approved.setSelected( b.booleanValue() ); }
    public Boolean getApproved() { return Boolean.valueOf( approved.isSelected() ); }

    public void setLink( URL u ) { link.setText( String.valueOf( u ) ); }
    public URL getLink() throws MalformedURLException { return new URL( link.getText().trim() ); }

    public void setDue( Object o ) { dueValue = o; due.setText( String.valueOf( o ) ); }
    public Object getDue() { return dueValue; }
}
