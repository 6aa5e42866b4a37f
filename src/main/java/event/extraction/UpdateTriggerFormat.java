/*
 * Filters a formatted event-structure file. Four-field " :: " lines whose trigger has a hyphen as
 * its second-to-last character are rewritten with the type "Attack", and other four-field lines
 * are dropped. Lines with any other field count are printed to standard output.
 */
package event.extraction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class UpdateTriggerFormat {

	public static void main(String[] args) {
		String f = "data/voa_eng/event.structure.format.txt";
		String processedFile = "data/voa_eng/event.structure.format.test.txt";
		testFormat(f, processedFile);
	}
	
	public static void testFormat(String f, String processedFile){
		try {
			BufferedReader reader = new BufferedReader(new FileReader(f));
			BufferedWriter out = new BufferedWriter(new FileWriter(processedFile));
			String line = "";
			while((line = reader.readLine()) != null){
				String[] array = line.split(" :: ");
				if(array.length == 4){
					String trigger = array[2];
					char[] triggerArray = trigger.toCharArray();
					// For example, "attack-1" passes this check while "attack-01" does not.
					if(trigger.contains("-") && trigger.length() > 2 && triggerArray[triggerArray.length - 2] == '-'){
						out.write(array[0] + " :: " + "Attack" + " :: " + trigger + " :: " + array[3] + "\n");
					}
				}
				else{
					System.out.println(line);
				}
			}
			reader.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
