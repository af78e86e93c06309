package pwm.html;

import java.util.Vector;

/**
 * An HTML element with its attributes and children, which are texts or other elements.
 * toString() gives the markup, with the texts escaped.
 */
public class HtmlElement
{
  private String tag;
  private String attributes;
  private Vector children = new Vector();

  /**
   * @param tag the tag name, e.g. "td"
   */
  public HtmlElement(String tag)
  {
    this(tag, null);
  }

  /**
   * @param tag the tag name, e.g. "td"
   * @param attributes the attributes as written in the start tag, e.g. "valign=top nowrap"
   */
  public HtmlElement(String tag, String attributes)
  {
    this.tag = tag;
    this.attributes = attributes;
  }

  /**
   * Appends a text, which is escaped when the element is rendered.
   * @param text the text; null is rendered as "null"
   */
  public void add(String text)
  {
    children.addElement(String.valueOf(text));
  }

  /**
   * Appends a child element.
   * @param child the element
   */
  public void add(HtmlElement child)
  {
    children.addElement(child);
  }

  /**
   * @return the markup: start tag, children in order, end tag
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append('<').append(tag);
    if (attributes != null && attributes.length() > 0)
      sb.append(' ').append(attributes);
    sb.append('>');
    for (int i = 0; i < children.size(); i++)
    {
      Object child = children.elementAt(i);
      if (child instanceof HtmlElement)
        sb.append(child.toString());
      else
        sb.append(escape((String) child));
    }
    sb.append("</").append(tag).append('>');
    return sb.toString();
  }

  /**
   * @return text with &amp;, &lt;, &gt; and &quot; replaced by entities
   */
  public static String escape(String text)
  {
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      switch (ch)
      {
        case '&':
          sb.append("&amp;");
          break;
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '"':
          sb.append("&quot;");
          break;
        default:
          sb.append(ch);
      }
    }
    return sb.toString();
  }
}
