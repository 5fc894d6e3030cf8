package model;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

//Just a simple way to set up the Handler to output messages
public class VerySimpleFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		String output = ""; 

		// SEVERE records get a prefix. An INFO line looks like "|name:INFO|\tmessage\n".
		if (record.getLevel()== Level.SEVERE) {
			output = output +"!!!!=====>"; 
		}
		output = output +"|"+ record.getLoggerName()+":"+record.getLevel()+"|"+"\t";		
		output = output +record.getMessage()+"\n";
		

		return output;
	}
	@Override
	public String formatMessage(LogRecord record) {

		// Returns the full formatted line rather than just the message; getMessage is raw, so
		// {0}-style parameters are never filled in.
		return format(record);
	}

}
