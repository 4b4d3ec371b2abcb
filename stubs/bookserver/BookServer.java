/*
 * Stand-in for the app's book server (R.string.base_url, http://localhost:8765/api/): JDK
 * HttpServer + Gson, written from the app's calls (networks/RestApiImpl) and its models. Accounts,
 * catalogue, carts, ratings and orders live in memory, loaded fresh from books.json at each start
 * (its "_about" names the seeded accounts, e.g. reader@granth.test / secret123); book files and
 * covers are generated and served under /files/.
 */
package bookserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.zip.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BookServer {
    private static final int PAGE_SIZE = 12;
    private static final Gson GSON = new Gson();
    private static final String[][] SECTIONS = {{"latest", "Latest Books"}, {"popular", "Popular Books"}, {"free", "Free Books"}};
    private static final Map<String, String> FILE_TYPES = Map.of("pdf", "application/pdf", "epub", "application/epub+zip",
            "mp4", "video/mp4", "png", "image/png");

    static class Category {
        int categoryId, subcategoryId;
        String name;
        List<Category> subcategories;
    }

    static class Author {
        int id;
        String name, image, description;
    }

    static class Book {
        int bookId, authorId, categoryId, subcategoryId;
        double unitPrice, discount;
        String name, publisher, description, fileSamplePath, filePath;
    }

    static class User {
        int id;
        String name, email, password, contact, username, profile;
        Set<Integer> purchased = new LinkedHashSet<>();
        Set<Integer> favourites = new LinkedHashSet<>();
        /** bookId -> {cartId, quantity} */
        transient Map<Integer, int[]> cart = new LinkedHashMap<>();
        transient List<JsonObject> transactions = new ArrayList<>();
    }

    static class Review {
        int id, bookId, userId;
        float rate;
        String review, createdAt;
    }

    static class Data {
        List<Category> categories;
        List<Author> authors;
        List<User> users;
        List<Book> books;
        List<Review> reviews;
    }

    /** An answer with a 4xx status and {"message": ...}. */
    static class Fail extends RuntimeException {
        final int mStatus;

        Fail(int aStatus, String aMessage) {
            super(aMessage);
            mStatus = aStatus;
        }
    }

    private final HttpServer mServer;
    private final Data mData;
    private final String mFilesUrl;
    /** file name -> the title written into it */
    private final Map<String, String> mFiles = new HashMap<>();
    private final Map<String, User> mTokens = new HashMap<>();
    private final List<String> mFeedback = new ArrayList<>();
    private final List<JsonObject> mCallbacks = new ArrayList<>();
    private int mNextId = 1000;

    private BookServer(int aPort) throws IOException {
        mData = GSON.fromJson(Files.readString(Paths.get("stubs/bookserver/books.json"), UTF_8), Data.class);
        for (Book lBook : mData.books) {
            mFiles.put("cover" + lBook.bookId + ".png", lBook.name);
            mFiles.put(lBook.fileSamplePath, "Sample of " + lBook.name);
            mFiles.put(lBook.filePath, lBook.name);
        }
        for (Author lAuthor : mData.authors) {
            mFiles.put(lAuthor.image, lAuthor.name);
        }
        mFiles.remove(null);
        mServer = HttpServer.create(new InetSocketAddress("localhost", aPort), 0);
        mServer.createContext("/", this::handle);
        mFilesUrl = "http://localhost:" + mServer.getAddress().getPort() + "/files/";
        mServer.start();
    }

    /**
     * Starts a server on aPort (0 picks a free one) with fresh data; the working directory must be
     * the project root.
     */
    public static BookServer start(int aPort) throws IOException {
        return new BookServer(aPort);
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BookServer lServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Book server at http://localhost:" + lServer.mServer.getAddress().getPort() + "/api/");
    }

    /** The feedback messages sent so far. */
    public synchronized List<String> getFeedback() {
        return new ArrayList<>(mFeedback);
    }

    /** The call back requests sent so far (bookId, name, phone). */
    public synchronized List<JsonObject> getCallbacks() {
        return new ArrayList<>(mCallbacks);
    }

    private synchronized void handle(HttpExchange aExchange) throws IOException {
        String lPath = aExchange.getRequestURI().getPath();
        String lType = "application/json; charset=utf-8";
        int lStatus = 200;
        byte[] lBytes;
        try {
            if (lPath.startsWith("/files/")) {
                String lName = lPath.substring(7);
                lBytes = file(lName);
                lType = FILE_TYPES.get(lName.substring(lName.lastIndexOf('.') + 1));
            } else if (lPath.startsWith("/api/")) {
                String lText = new String(aExchange.getRequestBody().readAllBytes(), UTF_8);
                JsonObject lBody = lText.isBlank() ? new JsonObject() : JsonParser.parseString(lText).getAsJsonObject();
                String lAuth = aExchange.getRequestHeaders().getFirst("Authorization");
                String lToken = lAuth != null && lAuth.startsWith("Bearer ") ? lAuth.substring(7).trim() : "";
                Object lAnswer = api(aExchange.getRequestMethod() + " " + lPath.substring(5),
                        query(aExchange.getRequestURI().getRawQuery()), lBody, lToken);
                lBytes = GSON.toJson(lAnswer).getBytes(UTF_8);
            } else {
                throw new Fail(404, "Not found");
            }
        } catch (RuntimeException e) {
            // a Fail carries its status; anything else is a malformed request
            lStatus = e instanceof Fail ? ((Fail) e).mStatus : 400;
            lBytes = GSON.toJson(map("message", e.getMessage())).getBytes(UTF_8);
        }
        aExchange.getResponseHeaders().set("Content-Type", lType);
        aExchange.sendResponseHeaders(lStatus, lBytes.length);
        try (OutputStream lOut = aExchange.getResponseBody()) {
            lOut.write(lBytes);
        }
    }

    private Object api(String aRoute, Map<String, String> aQuery, JsonObject aBody, String aToken) {
        User lUser = mTokens.get(aToken);
        switch (aRoute) {
            case "GET home": {
                List<Object> lSections = new ArrayList<>();
                for (String[] lSection : SECTIONS) {
                    List<Book> lBooks = section(lSection[0]);
                    lSections.add(map("title", lSection[1], "type", lSection[0],
                            "books", books(lBooks.subList(0, Math.min(10, lBooks.size())), lUser)));
                }
                List<Object> lCategories = new ArrayList<>();
                for (Category lCategory : mData.categories) {
                    lCategories.add(map("categoryId", lCategory.categoryId, "name", lCategory.name, "subcategoryId", 0));
                }
                return map("message", "Welcome", "sections", lSections, "categories", lCategories);
            }
            case "GET books": {
                String lType = aQuery.getOrDefault("type", "");
                List<Book> lBooks = "category".equals(lType)
                        ? inCategory(number(aQuery.get("category_id")), 0) : section(lType);
                return paged("data", lBooks, aQuery.get("page"), lUser);
            }
            case "GET search": {
                String lKeyword = aQuery.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
                return paged("booklist", filter(b -> b.name.toLowerCase(Locale.ROOT).contains(lKeyword)
                        || author(b.authorId).name.toLowerCase(Locale.ROOT).contains(lKeyword)), aQuery.get("page"), lUser);
            }
            case "GET subcategories": {
                Category lCategory = category(number(aQuery.get("category_id")));
                List<Object> lList = new ArrayList<>();
                for (Category lSub : lCategory.subcategories) {
                    lList.add(map("categoryId", lCategory.categoryId, "name", lSub.name, "subcategoryId", lSub.subcategoryId));
                }
                return map("message", lList.size() + " subcategories", "data", lList);
            }
            case "GET category-books": {
                String lSub = aQuery.getOrDefault("subcategory_id", "");
                return paged("booklist", inCategory(number(aQuery.get("category_id")), lSub.isEmpty() ? 0 : number(lSub)),
                        aQuery.get("page"), lUser);
            }
            case "POST book-detail":
                return bookDetail(bookOf(aBody), lUser);
            case "POST login": {
                User lFound = userByEmail(text(aBody, "email"));
                if (lFound == null || !lFound.password.equals(text(aBody, "password"))) {
                    throw new Fail(401, "Invalid email or password");
                }
                String lToken = UUID.randomUUID().toString().replace("-", "");
                mTokens.put(lToken, lFound);
                return map("message", "Welcome, " + lFound.name, "data", loginData(lFound, lToken));
            }
            case "POST update-password": {
                User lFound = userByEmail(text(aBody, "email"));
                if (lFound == null) {
                    throw new Fail(404, "No account with this email");
                }
                lFound.password = text(aBody, "password");
                return map("message", "Password updated, please login");
            }
            case "POST change-password": {
                User lMe = need(lUser);
                if (!lMe.password.equals(text(aBody, "oldPassword"))) {
                    throw new Fail(400, "Old password is wrong");
                }
                lMe.password = text(aBody, "newPassword");
                return map("message", "Password changed");
            }
            case "POST profile": {
                User lMe = need(lUser);
                lMe.name = text(aBody, "name");
                lMe.contact = text(aBody, "contact");
                return map("message", "Profile updated", "data", loginData(lMe, aToken));
            }
            case "POST feedback": {
                need(lUser);
                String lMessage = text(aBody, "message").trim();
                if (lMessage.isEmpty()) {
                    throw new Fail(400, "Please write your feedback");
                }
                mFeedback.add(lMessage);
                return map("message", "Thank you for your feedback");
            }
            case "POST favourite": {
                User lMe = need(lUser);
                Book lBook = bookOf(aBody);
                if ("1".equals(text(aBody, "isFavourite"))) {
                    lMe.favourites.add(lBook.bookId);
                    return map("message", "Added to your wishlist");
                }
                lMe.favourites.remove(lBook.bookId);
                return map("message", "Removed from your wishlist");
            }
            case "GET favourites":
                return map("message", "Your wishlist", "data", books(byIds(need(lUser).favourites), lUser));
            case "GET purchased":
                return map("message", "Your library", "data", books(byIds(need(lUser).purchased), lUser));
            case "POST cart": {
                User lMe = need(lUser);
                Book lBook = bookOf(aBody);
                if (lMe.cart.containsKey(lBook.bookId)) {
                    return map("message", "This book is already in your cart");
                }
                lMe.cart.put(lBook.bookId, new int[]{++mNextId, Math.max(1, aBody.has("quantity") ? number(text(aBody, "quantity")) : 1)});
                return map("message", "Added to your cart");
            }
            case "GET cart": {
                List<Object> lCart = new ArrayList<>();
                need(lUser).cart.forEach((aBookId, aItem) -> {
                    Book lBook = book(aBookId);
                    lCart.add(map("bookId", lBook.bookId, "name", lBook.name, "frontCover", cover(lBook), "inStock", 1,
                            "unitPrice", lBook.unitPrice, "discount", lBook.discount, "cartId", String.valueOf(aItem[0]),
                            "shippingCost", 0, "sgst", 0, "cgst", 0, "total", price(lBook) * aItem[1],
                            "authorName", author(lBook.authorId).name, "cod", 0));
                });
                return map("message", lCart.size() + " books in your cart", "data", lCart);
            }
            case "POST rating": {
                User lMe = need(lUser);
                Book lBook = bookOf(aBody);
                mData.reviews.removeIf(r -> r.bookId == lBook.bookId && r.userId == lMe.id);
                Review lReview = new Review();
                lReview.id = ++mNextId;
                lReview.bookId = lBook.bookId;
                lReview.userId = lMe.id;
                rate(lReview, aBody);
                mData.reviews.add(lReview);
                return map("message", "Thank you for your review");
            }
            case "POST rating/update":
                rate(ownReview(need(lUser), aBody), aBody);
                return map("message", "Review updated");
            case "POST rating/delete":
                mData.reviews.remove(ownReview(need(lUser), aBody));
                return map("message", "Review deleted");
            case "POST callback":
                bookOf(aBody);
                mCallbacks.add(aBody);
                return map("message", "We will call you back soon");
            case "POST stripe/payment-intent": {
                String lAmount = text(aBody, "amount");
                if (!lAmount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(lAmount) == 0) {
                    throw new Fail(400, "Invalid amount");
                }
                String lSecret = "pi_" + ++mNextId + "_secret_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                return map("message", "Payment intent created", "data", map("clientSecret", lSecret));
            }
            case "POST transaction": {
                User lMe = need(lUser);
                JsonObject lTransaction = Objects.requireNonNull(aBody.getAsJsonObject("transaction"), "no transaction");
                lMe.transactions.add(lTransaction);
                if (!"TXN_SUCCESS".equals(text(lTransaction, "sTATUS"))) {
                    return map("message", "Transaction saved");
                }
                lMe.purchased.addAll(lMe.cart.keySet());
                lMe.cart.clear();
                return map("message", "Payment successful, your books are in your library");
            }
            case "GET transactions": {
                List<JsonObject> lList = new ArrayList<>(need(lUser).transactions);
                Collections.reverse(lList);
                return map("message", lList.size() + " transactions", "data", lList);
            }
            default:
                throw new Fail(404, "Unknown request " + aRoute);
        }
    }

    private Map<String, Object> bookDetail(Book aBook, User aUser) {
        Author lAuthor = author(aBook.authorId);
        List<Object> lRatings = new ArrayList<>();
        Map<String, Object> lOwn = null;
        for (Review lReview : reviews(aBook)) {
            Map<String, Object> lItem = map("id", lReview.id, "rate", lReview.rate, "review", lReview.review,
                    "createdAt", lReview.createdAt, "userName", userById(lReview.userId).name);
            lRatings.add(lItem);
            if (aUser != null && lReview.userId == aUser.id) {
                lOwn = lItem;
            }
        }
        Map<String, Object> lAnswer = map("message", aBook.name,
                "bookDetail", List.of(book(aBook, aUser)),
                "autherDetail", List.of(map("name", lAuthor.name, "image", url(lAuthor.image), "description", lAuthor.description)),
                "recommendedBook", books(filter(b -> b.categoryId == aBook.categoryId && b != aBook), aUser),
                "authorBookList", books(filter(b -> b.authorId == aBook.authorId && b != aBook), aUser),
                "bookratingdata", lRatings);
        if (lOwn != null) {
            lAnswer.put("userReviewData", lOwn);
        }
        return lAnswer;
    }

    /** A page (from 1) of aBooks under aKey, with the page count. */
    private Map<String, Object> paged(String aKey, List<Book> aBooks, String aPage, User aUser) {
        int lPage = aPage == null || aPage.isEmpty() ? 1 : Math.max(1, number(aPage));
        int lFrom = (int) Math.min(aBooks.size(), (lPage - 1L) * PAGE_SIZE);
        return map("message", aBooks.size() + " books", aKey,
                books(aBooks.subList(lFrom, Math.min(aBooks.size(), lFrom + PAGE_SIZE)), aUser),
                "pagination", map("totalPages", Math.max(1, (aBooks.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
    }

    private List<Book> section(String aType) {
        switch (aType) {
            case "latest":
                return mData.books.stream().sorted(Comparator.comparingInt((Book b) -> b.bookId).reversed()).toList();
            case "popular":
                return mData.books.stream().sorted(Comparator.comparingInt((Book b) -> reviews(b).size())
                        .thenComparingDouble(this::rating).reversed()).toList();
            case "free":
                return filter(b -> b.unitPrice == 0);
            default:
                throw new Fail(404, "Unknown book list " + aType);
        }
    }

    private List<Book> inCategory(int aCategoryId, int aSubcategoryId) {
        category(aCategoryId);
        return filter(b -> b.categoryId == aCategoryId && (aSubcategoryId == 0 || b.subcategoryId == aSubcategoryId));
    }

    private List<Map<String, Object>> books(Collection<Book> aBooks, User aUser) {
        return aBooks.stream().map(b -> book(b, aUser)).toList();
    }

    private Map<String, Object> book(Book aBook, User aUser) {
        return map("bookId", aBook.bookId, "name", aBook.name, "title", aBook.name,
                "authorName", author(aBook.authorId).name, "frontCover", cover(aBook),
                "unitPrice", aBook.unitPrice, "discount", aBook.discount,
                "isFavourite", aUser != null && aUser.favourites.contains(aBook.bookId) ? 1 : 0,
                "isPurchased", aUser != null && aUser.purchased.contains(aBook.bookId) ? 1 : 0,
                "publisher", aBook.publisher, "description", aBook.description, "inStock", 1,
                "totalRating", rating(aBook), "totalReview", reviews(aBook).size(),
                "fileSamplePath", url(aBook.fileSamplePath), "filePath", url(aBook.filePath));
    }

    private Map<String, Object> loginData(User aUser, String aToken) {
        return map("id", aUser.id, "name", aUser.name, "email", aUser.email, "contact", aUser.contact,
                "profile", url(aUser.profile), "username", aUser.username, "apiToken", aToken);
    }

    /** The price less its discount percent. */
    private static double price(Book aBook) {
        return aBook.unitPrice - aBook.unitPrice * aBook.discount / 100;
    }

    private List<Review> reviews(Book aBook) {
        return mData.reviews.stream().filter(r -> r.bookId == aBook.bookId)
                .sorted(Comparator.comparing((Review r) -> r.createdAt).thenComparingInt(r -> r.id).reversed())
                .toList();
    }

    /** The average rating, one decimal. */
    private double rating(Book aBook) {
        return Math.round(reviews(aBook).stream().mapToDouble(r -> r.rate).average().orElse(0) * 10) / 10.0;
    }

    private void rate(Review aReview, JsonObject aBody) {
        String lRate = text(aBody, "rating");
        if (!lRate.matches("[0-5](\\.\\d+)?") || Float.parseFloat(lRate) > 5) {
            throw new Fail(400, "Rating must be between 0 and 5");
        }
        aReview.rate = Float.parseFloat(lRate);
        aReview.review = text(aBody, "review");
        aReview.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private Review ownReview(User aUser, JsonObject aBody) {
        int lId = number(text(aBody, "rating_id"));
        Review lReview = mData.reviews.stream().filter(r -> r.id == lId).findFirst().orElseThrow(() -> new Fail(404, "Review not found"));
        if (lReview.userId != aUser.id) {
            throw new Fail(403, "You can only change your own review");
        }
        return lReview;
    }

    private List<Book> filter(Predicate<Book> aTest) {
        return mData.books.stream().filter(aTest).toList();
    }

    private List<Book> byIds(Collection<Integer> aIds) {
        return aIds.stream().map(this::book).toList();
    }

    private Book bookOf(JsonObject aBody) {
        return book(number(text(aBody, "bookId")));
    }

    private Book book(int aBookId) {
        return mData.books.stream().filter(b -> b.bookId == aBookId).findFirst().orElseThrow(() -> new Fail(404, "Book not found"));
    }

    private Author author(int aId) {
        return mData.authors.stream().filter(a -> a.id == aId).findFirst().orElseThrow();
    }

    private Category category(int aId) {
        return mData.categories.stream().filter(c -> c.categoryId == aId).findFirst().orElseThrow(() -> new Fail(404, "Category not found"));
    }

    private User userById(int aId) {
        return mData.users.stream().filter(u -> u.id == aId).findFirst().orElseThrow();
    }

    private User userByEmail(String aEmail) {
        return mData.users.stream().filter(u -> u.email.equalsIgnoreCase(aEmail.trim())).findFirst().orElse(null);
    }

    private static User need(User aUser) {
        if (aUser == null) {
            throw new Fail(401, "Please login first");
        }
        return aUser;
    }

    private String cover(Book aBook) {
        return mFilesUrl + "cover" + aBook.bookId + ".png";
    }

    private String url(String aName) {
        return aName == null || aName.isEmpty() ? "" : mFilesUrl + aName;
    }

    /** The body's value as text, "" when absent. */
    private static String text(JsonObject aBody, String aKey) {
        JsonElement lValue = aBody.get(aKey);
        return lValue == null || lValue.isJsonNull() ? "" : lValue.getAsString();
    }

    private static int number(String aText) {
        try {
            return (int) Double.parseDouble(aText);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(400, "Not a number: " + aText);
        }
    }

    private static Map<String, String> query(String aRawQuery) {
        Map<String, String> lQuery = new HashMap<>();
        if (aRawQuery != null) {
            for (String lPair : aRawQuery.split("&")) {
                int lEq = lPair.indexOf('=');
                lQuery.put(URLDecoder.decode(lEq < 0 ? lPair : lPair.substring(0, lEq), UTF_8),
                        lEq < 0 ? "" : URLDecoder.decode(lPair.substring(lEq + 1), UTF_8));
            }
        }
        return lQuery;
    }

    private static Map<String, Object> map(Object... aKeysAndValues) {
        Map<String, Object> lMap = new LinkedHashMap<>();
        for (int i = 0; i < aKeysAndValues.length; i += 2) {
            lMap.put((String) aKeysAndValues[i], aKeysAndValues[i + 1]);
        }
        return lMap;
    }

    /** The content of a served file, made for its kind and title. */
    private byte[] file(String aName) throws IOException {
        String lTitle = mFiles.get(aName);
        if (lTitle == null) {
            throw new Fail(404, "No such file");
        }
        if (aName.endsWith(".pdf")) {
            return pdf(lTitle);
        } else if (aName.endsWith(".epub")) {
            return epub(lTitle);
        } else if (aName.endsWith(".png")) {
            BufferedImage lImage = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics lGraphics = lImage.getGraphics();
            lGraphics.setColor(Color.getHSBColor((lTitle.hashCode() & 0xff) / 255f, 0.45f, 0.8f));
            lGraphics.fillRect(0, 0, 96, 128);
            ByteArrayOutputStream lOut = new ByteArrayOutputStream();
            ImageIO.write(lImage, "png", lOut);
            return lOut.toByteArray();
        }
        // mp4: just the file type box
        return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    }

    /** A one-page PDF showing aTitle. */
    private static byte[] pdf(String aTitle) {
        String lText = "BT /F1 20 Tf 50 700 Td (" + aTitle.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] lObjects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + lText.length() + " >>\nstream\n" + lText + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder lPdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder lXref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < lObjects.length; i++) {
            lXref.append(String.format("%010d 00000 n \n", lPdf.length()));
            lPdf.append(i + 1).append(" 0 obj\n").append(lObjects[i]).append("\nendobj\n");
        }
        int lXrefStart = lPdf.length();
        lPdf.append(lXref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(lXrefStart).append("\n%%EOF\n");
        return lPdf.toString().getBytes(ISO_8859_1);
    }

    /** A one-chapter EPUB titled aTitle. */
    private static byte[] epub(String aTitle) throws IOException {
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        try (ZipOutputStream lZip = new ZipOutputStream(lOut)) {
            byte[] lType = "application/epub+zip".getBytes(ISO_8859_1);
            ZipEntry lEntry = new ZipEntry("mimetype");
            lEntry.setMethod(ZipEntry.STORED);
            lEntry.setSize(lType.length);
            CRC32 lCrc = new CRC32();
            lCrc.update(lType);
            lEntry.setCrc(lCrc.getValue());
            lZip.putNextEntry(lEntry);
            lZip.write(lType);
            String[] lFiles = {"META-INF/container.xml", "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>",
                    "content.opf", "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + aTitle + "</dc:title>"
                    + "<dc:identifier id=\"id\">" + aTitle.hashCode() + "</dc:identifier><dc:language>en</dc:language></metadata>"
                    + "<manifest><item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "</manifest><spine><itemref idref=\"c1\"/></spine></package>",
                    "c1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + aTitle + "</title></head>"
                    + "<body><h1>" + aTitle + "</h1><p>Chapter one.</p></body></html>"};
            for (int i = 0; i < lFiles.length; i += 2) {
                lZip.putNextEntry(new ZipEntry(lFiles[i]));
                lZip.write(lFiles[i + 1].getBytes(UTF_8));
            }
        }
        return lOut.toByteArray();
    }
}
