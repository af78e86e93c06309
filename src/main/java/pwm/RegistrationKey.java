/*
 * Builds and checks registration codes derived from a name and an email address.
 * generateRegistrationCode makes five dash-separated groups, and groups two and four come from
 * rn.generate() rather than from the inputs. For that reason isValid builds a fresh code and
 * compares only groups one, three and five with the same groups of the supplied code.
 */
package pwm;

public class RegistrationKey 
{
    private String name;
    private String email;
    private String code;
    public RegistrationKey(String name, String email, String code)
    {
        this.name = name;
        this.email = email;
        this.code = code;
    }
    public boolean isValid()
    {
        boolean valid = false;
        
        String custom = this.generateRegistrationCode();
        CsvTokenizer tokenizer = new CsvTokenizer(custom, "-");
        int i = 0;
        String a = "";
        String b = "";
        String c = "";
        
        while(tokenizer.hasMoreTokens())
        {
            String element = tokenizer.nextToken();
            if(i == 0) a = element;
            if(i == 2) b = element;
            if(i == 4) c = element;
            
            i++;
        }
        String customCode = a+b+c;
        
        tokenizer = new CsvTokenizer(code, "-");
        i = 0;
        a = "";
        b = "";
        c = "";
        
        while(tokenizer.hasMoreTokens())
        {
            String element = tokenizer.nextToken();
            if(i == 0) a = element;
            if(i == 2) b = element;
            if(i == 4) c = element;
            
            i++;
        }
        // The comparison is exact and case-sensitive, and the generated groups are upper case; if
        // the supplied code has fewer than five groups, its missing parts count as empty.
        code = a+b+c;
        if(customCode.equals(code)) valid = true;
        
        return valid;
    }
    
    public String generateRegistrationCode()
    {
        String ret = "";
        // Without an "@", indexOf gives -1 and the hostname is the whole email; name, email and
        // hostname each need at least three characters, or charAt throws.
        String hostname = email.substring(email.indexOf("@")+1);
		int nameint0 = (int)name.charAt(0);
		int nameint1 = (int)name.charAt(1);
		int nameint2 = (int)name.charAt(2);
		int emailint0 = (int)email.charAt(0);
		int emailint1 = (int)email.charAt(1);
		int emailint2 = (int)email.charAt(2);
		int hostint0 = (int)hostname.charAt(0);
		int hostint1 = (int)hostname.charAt(1);
		int hostint2 = (int)hostname.charAt(2);
		// Each character is shifted by a fixed offset and upper-cased below; for a name starting
		// "abc", the offsets +1, +2, +3 give "bdf", then "BDF".
		char na = (char)(nameint0+1);
		char nb = (char)(nameint1+2);
		char nc = (char)(nameint2+3);
		char ea = (char)(emailint0+4);
		char eb = (char)(emailint1+5);
		char ec = (char)(emailint2+6);
		char ha = (char)(hostint0+1);
		char hb = (char)(hostint1+2);
		char hc = (char)(hostint2+3);
        
        PasswordGenerator rn = new PasswordGenerator();
        rn.setPattern("AAA");
        
		ret=""+na+nb+nc+"-"+rn.generate()+"-"+ea+eb+ec+"-"+rn.generate()+"-"+ha+hb+hc;
		ret=ret.toUpperCase();
        return ret;
    }
    
    public static void main(String[] args)
    {
        RegistrationKey r = new RegistrationKey("sample", "user01@mail.example", "0000000");
        System.out.println("generateRegistration = "+r.generateRegistrationCode());
    }
}
