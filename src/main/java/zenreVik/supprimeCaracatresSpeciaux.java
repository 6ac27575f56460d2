/*
 * Strips accents from a string, deletes any character other than ASCII letters, digits, @,
 * underscore, hyphen, dot or space, then turns spaces into underscores.
 */
package zenreVik;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class supprimeCaracatresSpeciaux {


    static  String TousLesCaracatresSpeciaux(String str){
        String NFDNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);

        //Suppression des accents
        Pattern pattern=Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String expt=pattern.matcher(NFDNormalizedString).replaceAll("");
        // Runs after accent removal, so "é" survives as "e" instead of being deleted.
        String str1=expt.replaceAll("[^a-zA-Z0-9@\\_\\-\\. ]","");//caracteres speciaux
        return str1.replaceAll(" ","_");//caracters Espace
    }
}
