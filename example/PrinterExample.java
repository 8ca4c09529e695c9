/*
 * Connects to a printer on this machine through a printing port and a status port. It sends a
 * command that stores a format named E:HELLO.ZPL and prints that format with one value. It then
 * shows a setting, the stored file names and the ready flag.
 */
import com.zebra.sdk.comm.MultichannelTcpConnection;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.internal.ZebraPrinterLinkOsImpl;

/** Stores a format on the printer stand-in, prints it, and shows what the printer answers. */
public class PrinterExample {
	public static void main(String[] args) throws Exception {
		MultichannelTcpConnection connection = new MultichannelTcpConnection("127.0.0.1", 9100, 9200);
		connection.open();
		// The version 6.3 and ZPL are given to the printer object here, not asked of the printer.
		ZebraPrinterLinkOsImpl printer = new ZebraPrinterLinkOsImpl(connection, new LinkOsInformation(6, 3), PrinterLanguage.ZPL);
		printer.sendCommand("^XA^DFE:HELLO.ZPL^FS^FO20,20^A0N,30,30^FN1\"Greeting\"^FS^XZ");
		printer.printStoredFormat("E:HELLO.ZPL", new String[] {"Hello, printer"});
		System.out.println("Firmware: " + printer.getSettingValue("appl.name"));
		System.out.println("Files: " + String.join(", ", printer.retrieveFileNames()));
		System.out.println("Ready to print: " + printer.getCurrentStatus().isReadyToPrint);
		connection.close();
	}
}
