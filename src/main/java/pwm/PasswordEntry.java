/*
 * Holds the fields of one stored account row as strings, filled through setters and read back
 * through getters. Category never reads as null, because both its setter and its getter substitute
 * "Unfiled". The Copy getters return new String objects with the same text, and
 * replaceNullsWithEmpty turns unset text fields into empty strings.
 */
package pwm;

/*
 * Container for values in a row
 */
public class PasswordEntry 
{
    /**
     * replaceNullsWithEmpty does not touch this field, so it can stay null.
     */
    protected String rowId;
    protected String accountName;
    protected String userId;
    protected String password;
    protected String url;
    protected String comment;
    protected String category;
    /**
     * These are ten general-purpose slots with no fixed meaning in this class, and toString leaves
     * them out.
     */
    protected String extra1;
    protected String extra2;
    protected String extra3;
    protected String extra4;
    protected String extra5;
    protected String extra6;
    protected String extra7;
    protected String extra8;
    protected String extra9;
    protected String extra10;
    /**
     * The timestamps are kept as plain strings; no format is checked or parsed here.
     */
    protected String createdOn;
    protected String updatedOn;
    
    public PasswordEntry()
    {
    }
    
    public void setRowId(String rowId)
    {
        this.rowId = rowId;
    }
    
    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    public void setPassword(String password)
    {
        this.password = password;
    }
    public void setUrl(String url)
    {
        this.url = url;
    }
    public void setComment(String comment)
    {
        this.comment = comment;
    }
    public void setCategory(String category)
    {
        // Null becomes "Unfiled", so after this setter the field is never null; an empty string is
        // stored as is.
        if(category == null) this.category = "Unfiled";
        else this.category = category;
    }
    public void setExtra1(String extra1)
    {
        this.extra1 = extra1;
    }
    public void setExtra2(String extra2)
    {
        this.extra2 = extra2;
    }
    public void setExtra3(String extra3)
    {
        this.extra3 = extra3;
    }
    public void setExtra4(String extra4)
    {
        this.extra4 = extra4;
    }
    public void setExtra5(String extra5)
    {
        this.extra5 = extra5;
    }
    public void setExtra6(String extra6)
    {
        this.extra6 = extra6;
    }
    public void setExtra7(String extra7)
    {
        this.extra7 = extra7;
    }
    public void setExtra8(String extra8)
    {
        this.extra8 = extra8;
    }
    public void setExtra9(String extra9)
    {
        this.extra9 = extra9;
    }
    public void setExtra10(String extra10)
    {
        this.extra10 = extra10;
    }
    public void setCreatedOn(String createdOn)
    {
        this.createdOn = createdOn;
    }
    public void setUpdatedOn(String updatedOn)
    {
        this.updatedOn = updatedOn;
    }
    
    
    public String getRowId()
    {
        return this.rowId;
    }
    
    public String getAccountName()
    {
        return this.accountName;
    }
    public String getUserId()
    {
        return this.userId;
    }
    public String getPassword()
    {
        return this.password;
    }
    public String getPasswordCopy()
    {
        // Appending "a" and cutting the last character yields text equal to password in a newly
        // created String object. A null password becomes "nulla" through string concatenation and
        // then the four-letter text "null", not null.
        String ret = password;ret+="a";ret = ret.substring(0,ret.length()-1);return ret;
    }
    public String getUserIdCopy()
    {
        // Same steps as getPasswordCopy, applied to userId, with the same null case.
        String ret = userId;ret+="a";ret = ret.substring(0,ret.length()-1);return ret;
    }
    public String getUrlCopy()
    {
        // Same steps as getPasswordCopy, applied to url.
        String ret = url;ret+="a";ret = ret.substring(0,ret.length()-1);return ret;
    }
    public String getUrl()
    {
        return this.url;
    }
    public String getComment()
    {
        return this.comment;
    }
    public String getCategory()
    {
        // This covers entries whose category was never set, since the field starts out null.
        if(category == null) return "Unfiled";
        return this.category;
    }
    public String getExtra1()
    {
        return this.extra1;
    }
    public String getExtra2()
    {
        return this.extra2;
    }
    public String getExtra3()
    {
        return this.extra3;
    }
    public String getExtra4()
    {
        return this.extra4;
    }
    public String getExtra5()
    {
        return this.extra5;
    }
    public String getExtra6()
    {
        return this.extra6;
    }
    public String getExtra7()
    {
        return this.extra7;
    }
    public String getExtra8()
    {
        return this.extra8;
    }
    public String getExtra9()
    {
        return this.extra9;
    }
    public String getExtra10()
    {
        return this.extra10;
    }
    public String getCreatedOn()
    {
        return this.createdOn;
    }
    public String getUpdatedOn()
    {
        return this.updatedOn;
    }
    
    public String toString()
    {
        String ret = "";
        // Null fields print as the text "null", and extra1 to extra10 are left out.
        ret+="rowId = "+rowId+" accountName = "+accountName+" uid = "+userId+" pwd = "+password+" url = "+url+" comment = "+comment+" category = "+category;
        ret+=" createdOn "+createdOn+" updatedOn "+updatedOn;
        return ret;
    }
    /**
     * Skips rowId and category; category already reads as "Unfiled" through getCategory.
     */
    public void replaceNullsWithEmpty()
    {
        if(accountName == null) accountName = "";
        if(userId == null) userId = "";
        if(password == null) password = "";
        if(url == null) url = "";
        if(comment == null) comment = "";
        if(extra1 == null) extra1 = "";
        if(extra2 == null) extra2 = "";
        if(extra3 == null) extra3 = "";
        if(extra4 == null) extra4 = "";
        if(extra5 == null) extra5 = "";
        if(extra6 == null) extra6 = "";
        if(extra7 == null) extra7 = "";
        if(extra8 == null) extra8 = "";
        if(extra9 == null) extra9 = "";
        if(extra10 == null) extra10 = "";
        if(createdOn == null) createdOn = "";
        if(updatedOn == null) updatedOn = "";
        
    }
    
}
